package com.sytenix.analysis

import com.sytenix.UnitSystem
import com.sytenix.geometry.Distance
import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreLocationDistanceMeasurement
import com.sytenix.internal.jni.CoreMeasurementChangedCallbackListener
import com.sytenix.internal.jni.CorePoint
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Performs a distance measurement analysis between two fixed locations. The unit system, start location,
 * and end location can be changed to make new measurements.
 *
 * ## Create and add a location distance measurement analysis to a scene view
 * The following steps result in a scene view that includes a location distance measurement analysis.
 * 1. Create `SceneViewModel` and add it to `SceneView`.
 * 2. Create two points `startPoint` and `endPoint` to specify where the measurement should be made.
 * 3. Create a new `LocationDistanceMeasurement` with `startPoint` as the start location and `endPoint`
 * as the end location.
 * 4. Add the distance measurement object to the `AnalysisOverlay` and `SceneView`.
 * 5. Collect [LocationDistanceMeasurement.measurementChanged] to handle when the data (e.g.
 * distance) of the measurement changes.
 *
 */
public class LocationDistanceMeasurement : Analysis {
    internal constructor(
        coreLocationDistanceMeasurement: CoreLocationDistanceMeasurement,
        addToCache: Boolean
    ) : super(coreLocationDistanceMeasurement) {
        this.coreLocationDistanceMeasurement = coreLocationDistanceMeasurement
        if (addToCache) {
            // Registers this wrapper in Factory against its core object only when addToCache is
            // true.
            Factory.cache(coreLocationDistanceMeasurement, this)
        }
        // Property initializers run before this constructor body, so the listener already exists
        // when it is registered with the core object.
        coreLocationDistanceMeasurement.setMeasurementChangedCallback(measurementChangedCallbackListener);
    }

    internal val coreLocationDistanceMeasurement: CoreLocationDistanceMeasurement

    public constructor(startLocation: Point, endLocation: Point) : this(
        CoreLocationDistanceMeasurement(
            startLocation.corePoint,
            endLocation.corePoint
        ), true
    ) {
        // Keeps the caller's points so the getters return these instances instead of converting
        // back from the core object.
        _startLocation = startLocation
        _endLocation = endLocation
    }

    /**
     * The direct distance between the two locations (the computed direct path between the start and end
     * locations).
     */
    public val directDistance: Distance
        get() = _directDistance ?: Distance.Factory.convertToPublic(
            coreLocationDistanceMeasurement.getDirectDistance()
        )!!.also {
            // Converted on first read. Later reads return this stored value until an input changes.
            _directDistance = it
        }

    private var _directDistance: Distance? = null

    /**
     * The location of the end of the measurement.
     */
    public var endLocation: Point
        get() = _endLocation ?: Point.Factory.convertToPublic(
            coreLocationDistanceMeasurement.getEndLocation() as CorePoint
        )!!.also {
            _endLocation = it
        }
        set(value) {
            // The stored point is set before the core update, so the getter returns the caller's
            // instance.
            _endLocation = value
            coreLocationDistanceMeasurement.setEndLocation(value.corePoint)
            clearDistances()
        }

    private var _endLocation: Point? = null

    /**
     * The horizontal (flat earth/projected coordinate system) distance between the two points.
     */
    public val horizontalDistance: Distance
        get() = _horizontalDistance ?: Distance.Factory.convertToPublic(
            coreLocationDistanceMeasurement.getHorizontalDistance()
        )!!.also {
            _horizontalDistance = it
        }

    private var _horizontalDistance: Distance? = null

    /**
     * The location of the start of the measurement.
     */
    public var startLocation: Point
        get() = _startLocation ?: Point.Factory.convertToPublic(
            coreLocationDistanceMeasurement.getStartLocation() as CorePoint
        )!!.also {
            _startLocation = it
        }
        set(value) {
            _startLocation = value
            coreLocationDistanceMeasurement.setStartLocation(value.corePoint)
            clearDistances()
        }

    private var _startLocation: Point? = null

    /**
     * The UnitSystem in which the distances are calculated.
     */
    public var unitSystem: UnitSystem
        get() = UnitSystem.Factory.convertToPublic(
            coreLocationDistanceMeasurement.getUnitSystem()
        )
        set(value) {
            coreLocationDistanceMeasurement.setUnitSystem(value.coreUnitSystem)
            clearDistances()
        }

    /**
     * The difference between the altitude of the two locations.
     */
    public val verticalDistance: Distance
        get() = _verticalDistance ?: Distance.Factory.convertToPublic(
            coreLocationDistanceMeasurement.getVerticalDistance()
        )!!.also {
            _verticalDistance = it
        }

    private var _verticalDistance: Distance? = null

    private fun clearDistances() {
        _directDistance = null
        _horizontalDistance = null
        _verticalDistance = null
    }

    /**
     * With an unbounded extra buffer, tryEmit from the core callback always succeeds and no event
     * is dropped for a slow collector. With no collectors, the event is discarded.
     */
    private val _measurementChanged =
        MutableSharedFlow<LocationDistanceMeasurementChanged>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Raised after the distance measurement changes.
     */
    public val measurementChanged: SharedFlow<LocationDistanceMeasurementChanged> =
        _measurementChanged.asSharedFlow()

    /**
     * Called by the core object with the three new distances. Each must convert to non-null, or
     * the !! throws.
     */
    private val measurementChangedCallbackListener =
        CoreMeasurementChangedCallbackListener { directDistance, horizontalDistance, verticalDistance ->
            _measurementChanged.tryEmit(
                LocationDistanceMeasurementChanged(
                    directDistance = Distance.Factory.convertToPublic(directDistance)!!,
                    horizontalDistance = Distance.Factory.convertToPublic(horizontalDistance)!!,
                    verticalDistance = Distance.Factory.convertToPublic(verticalDistance)!!
                )
            )
        }

    /**
     * Builds wrappers from a core object through the internal constructor.
     */
    internal object Factory :
        WrapperCachingFactory<CoreLocationDistanceMeasurement, LocationDistanceMeasurement>(
            ::LocationDistanceMeasurement
        )
}
