package com.sytenix.tasks.networkanalysis

import com.sytenix.UnitSystem
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreRouteTaskInfo
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Provides metadata about a RouteTask service.
 */
public class RouteTaskInfo internal constructor(internal val coreRouteTaskInfo: CoreRouteTaskInfo) {

    /**
     * Cache for the converted wrapper. Null means "not converted yet", so a null result from the
     * core object is never stored and is asked for again on every read.
     */
    private var _outputSpatialReference: SpatialReference? = null
    private var _startTime: Instant? = null

    /**
     * A list of the names of cost attributes whose values can be accumulated as
     * the result field of a stop feature when routes are calculated as table results.
     */
    public val accumulateAttributeNames: List<String>
        get() = coreRouteTaskInfo.accumulateAttributeNames.convertToPublic()

    /**
     * The cost attributes for the network.
     */
    public val costAttributes: Map<String, CostAttribute> by lazy {
        // Converted once, on first access, and reused after that. Later changes to the core map
        // are not seen through this property.
        coreRouteTaskInfo.costAttributes.convertToPublic()
    }

    /**
     * The name of the default travel mode for the network.
     */
    public val defaultTravelModeName: String
        get() = coreRouteTaskInfo.defaultTravelModeName

    /**
     * The units for travel distance for the [DirectionEvent]s created by the solver.
     */
    public val directionsDistanceUnits: UnitSystem
        get() = UnitSystem.Factory.convertToPublic(coreRouteTaskInfo.directionsDistanceUnits)

    /**
     * The language used for creating user-readable text strings for [DirectionEvent]s.
     */
    public val directionsLanguage: String
        get() = coreRouteTaskInfo.directionsLanguage

    /**
     * The style name for the directions to use when returning directions information.
     */
    public val directionsStyle: DirectionsStyle
        get() = DirectionsStyle.Factory.convertToPublic(coreRouteTaskInfo.directionsStyle)

    /**
     * The type of exceptions created by the solver on directionsEvents.
     */
    public val directionsSupport: NetworkDirectionsSupport
        get() = NetworkDirectionsSupport.Factory.convertToPublic(coreRouteTaskInfo.directionsSupport)

    /**
     * Whether the route task has the ability to automatically reorder stops to minimize travel time or travel distance.
     */
    public val findBestSequence: Boolean
        get() = coreRouteTaskInfo.findBestSequence

    /**
     * The maximum distance from a stop in meters that the route task will search for nearby locations.
     */
    public val maxLocatingDistance: Double
        get() = coreRouteTaskInfo.maxLocatingDistance

    /**
     * The network name associated with a route layer configuration.
     */
    public val networkName: String
        get() = coreRouteTaskInfo.networkName

    /**
     * Spatial reference of the generated route geometries.
     */
    public val outputSpatialReference: SpatialReference?
        get() {
            // Wraps the core spatial reference only while no wrapper is cached. After the first
            // non-null result, every read returns that same instance.
            if (_outputSpatialReference == null) {
                _outputSpatialReference = SpatialReference.Factory.convertToPublic(coreRouteTaskInfo.outputSpatialReference)
            }
            // Null when the core object has no output spatial reference. In that case the next
            // read converts again.
            return _outputSpatialReference
        }

    /**
     * Whether the route task has the ability to preserve the first stop.
     */
    public val preserveFirstStop: Boolean
        get() = coreRouteTaskInfo.preserveFirstStop

    /**
     * Whether the route task has the ability to preserve the last stop.
     */
    public val preserveLastStop: Boolean
        get() = coreRouteTaskInfo.preserveLastStop

    /**
     * A list of the names of restriction attributes available in the network.
     */
    public val restrictionAttributes: Map<String, RestrictionAttribute> by lazy {
        // Same as costAttributes: one conversion on first access, and the resulting map is reused
        // for the life of this object.
        coreRouteTaskInfo.restrictionAttributes.convertToPublic()
    }

    /**
     * Defines a method to be used by the Solve route task when it generates route geometries.
     */
    public val routeShapeType: RouteShapeType
        get() = RouteShapeType.Factory.convertToPublic(coreRouteTaskInfo.routeShapeType)

    /**
     * The default date and time that will be set for the [RouteParameters].
     * This returns null in the case where the default solver start time is not set.
     */
    public val startTime: Instant?
        get() {
            // A missing start time stays null in the cache, so it is looked up again on each read.
            // A present one is converted to an Instant once and then reused.
            if (_startTime == null) {
                _startTime = coreRouteTaskInfo.startTime?.instant
            }
            return _startTime
        }

    /**
     * The languages that the route task supports for turn-by-turn directions.
     */
    public val supportedLanguages: List<String>
        get() = coreRouteTaskInfo.supportedLanguages.convertToPublic()

    /**
     * Available options for the [RestrictionUsageParameterName] parameter.
     */
    public val supportedRestrictionUsageParameterValues: List<String>
        get() = coreRouteTaskInfo.supportedRestrictionUsageParameterValues.convertToPublic()

    /**
     * Defines if the route task supports re-routing functionality.
     *
     * Re-routing is the ability to dynamically generate new routes that start from locations along the original route.
     * Net effect is that the part of the original route that is not yet traveled is modified to create a new route for
     * when the user deviates from the original route.
     */
    public val supportsRerouting: Boolean
        get() = coreRouteTaskInfo.supportsRerouting

    /**
     * Define which types of travel modes are available with the route task.
     */
    public val travelModes: List<TravelMode>
        get() = coreRouteTaskInfo.travelModes.convertToPublic()

    /**
     * Object factory for creating an [RouteTaskInfo] object.
     */
    public object Factory : WrappingFactory<CoreRouteTaskInfo, RouteTaskInfo>({
        // Called by the wrapping factory to wrap a core object in a new RouteTaskInfo.
        RouteTaskInfo(
            it
        )
    })
}
