package com.sytenix.location

import com.sytenix.geometry.Polyline
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSimulatedLocationDataSource
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A location data source that provides simulated location information. A common use case is to
 * feed [Location] items into the app to test location-related features, e.g. positioning or movement over a specified route
 * during presentations, debugging, or UI testing scenarios. You can adjust the simulation parameters to
 * adjust the playback rate or velocity of the simulation.
 *
 * You can [simulate][setLocationsWithPolyline] a defined path on a map using a polyline.
 */
public class SimulatedLocationDataSource : LocationDataSource {

    /**
     * The index, the rate and the locations all live in this core object and are read from it on
     * demand.
     */
    internal val coreSimulatedLocationDataSource: CoreSimulatedLocationDataSource

    /**
     * Constructor for an empty simulated location data source.
     * Locations can be set using [setLocationsWithPolyline] method.
     */
    public constructor(): this(CoreSimulatedLocationDataSource(), true)

    /**
     * A simulated location data source whose locations are generated from the given polyline,
     * optionally with the given [SimulationParameters].
     * See [setLocationsWithPolyline] for details.
     */
    public constructor(polyline: Polyline, parameters: SimulationParameters? = null) : this() {
        // A null argument means the core's default parameters, which only the single-argument
        // overload applies.
        if (parameters == null) {
            setLocationsWithPolyline(polyline)
        } else {
            setLocationsWithPolyline(polyline, parameters)
        }
    }

    /**
     * Creates a simulated location data source with the given locations. Locations can also be
     * set after by calling [setLocationsWithPolyline].
     */
    public constructor(locations: Iterable<Location>): this() {
        // The cast holds because the getter returns a MutableListImpl. Items are appended in
        // iteration order, and an empty iterable leaves the list empty.
        locations.toCollection(this.locations as MutableList<Location>)
    }

    /**
     * Internal constructor
     */
    internal constructor(
        coreSimulatedLocationDataSource: CoreSimulatedLocationDataSource,
        addToCache: Boolean
    ) : super(coreSimulatedLocationDataSource) {
        // Assigned before caching so the wrapper is complete when it is registered.
        this.coreSimulatedLocationDataSource = coreSimulatedLocationDataSource
        // Only when addToCache is true is this wrapper registered with Factory against its core
        // object.
        if (addToCache) {
            Factory.cache(coreSimulatedLocationDataSource, this)
        }
    }

    /**
     * Null until locations is first read; after that, every read returns this same list instance.
     */
    private var _locations: MutableListImpl<Location>? = null

    /**
     * A list of [Location]s to be used in the simulation.
     */
    public val locations: List<Location> get() = _locations
        ?: coreSimulatedLocationDataSource.getLocations().convertToPublic<Location>()
            .also { _locations = it }

    /**
     * The current location index. Set it to restart the simulation or to seek.
     */
    public var currentLocationIndex: Int
        get() = coreSimulatedLocationDataSource.currentLocationIndex
        set(value) {
            // The new value is passed straight to the core, with no range check or caching here.
            coreSimulatedLocationDataSource.currentLocationIndex = value
        }

    /**
     * The rate at which the simulation is run.
     */
    public var iterationRate: Double
        get() = coreSimulatedLocationDataSource.iterationRate
        set(value) {
            coreSimulatedLocationDataSource.iterationRate = value
        }

    /**
     * A simulation has nothing to acquire or wait for, so starting always succeeds at once.
     */
    override suspend fun onStart(): Result<Unit> {
        return Result.success(Unit)
    }

    override suspend fun onStop() {
        // No extra work needed to stop simulation
    }

    /**
     * Sets the simulation locations using a polyline along with the default [SimulationParameters].
     *
     * @param polyline The polyline on which the generated locations will be based
     */
    public fun setLocationsWithPolyline(polyline: Polyline) {
        // The core's default simulation parameters apply here.
        coreSimulatedLocationDataSource.setLocationsWithPolyline(polyline.corePolyline)
    }

    /**
     * Sets the simulation locations using a polyline and the given [SimulationParameters].
     *
     * @param polyline The polyline on which the generated locations will be based
     * @param simulationParameters Parameters that can be used to alter the simulation playback
     */
    public fun setLocationsWithPolyline(
        polyline: Polyline,
        simulationParameters: SimulationParameters
    ) {
        coreSimulatedLocationDataSource.setLocationsWithPolylineAndParameters(
            polyline.corePolyline,
            simulationParameters.coreSimulationParameters
        )
    }

    /**
     * Creates wrappers through the two-argument internal constructor, which needs both a core
     * object and the caching flag.
     */
    public object Factory :
        WrapperCachingFactory<CoreSimulatedLocationDataSource, SimulatedLocationDataSource>(
            ::SimulatedLocationDataSource
        )

}
