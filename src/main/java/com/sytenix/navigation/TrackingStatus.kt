/*
 * Read-only wrapper over CoreTrackingStatus that describes progress along a route: maneuver and
 * destination indexes, progress toward the maneuver, the destination and the route, current
 * locations and the route result. Wrapper-typed properties are converted on first read and cached
 * in private fields, so repeated reads return the same objects. Enum-like, list and primitive
 * values are fetched from the core on every read. Unlike the other wrappers here, construction can
 * also register the instance with its caching Factory.
 */
package com.sytenix.navigation

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreTrackingStatus
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.location.Location
import com.sytenix.tasks.networkanalysis.RouteResult

public class TrackingStatus internal constructor(
    internal val coreTrackingStatus: CoreTrackingStatus,
    addToCache: Boolean,
) {

    public val currentManeuverIndex: Int
        get() = coreTrackingStatus.currentManeuverIndex

    private var _destinationProgress: TrackingProgress? = null
    public val destinationProgress: TrackingProgress
        get() = _destinationProgress ?: TrackingProgress.Factory.convertToPublic(
            coreTrackingStatus.destinationProgress)!!.also { _destinationProgress = it }

    /**
     * Not cached, so each read runs the conversion again.
     */
    public val destinationStatus: DestinationStatus
        get() = DestinationStatus.Factory.convertToPublic(coreTrackingStatus.destinationStatus)

    private var _displayLocation: Location? = null
    public val displayLocation: Location
        get() = _displayLocation ?: Location.Factory.convertToPublic(
            coreTrackingStatus.displayLocation)!!.also { _displayLocation = it }

    private var _locationOnRoute: Location? = null
    public val locationOnRoute: Location
        get() = _locationOnRoute ?: Location.Factory.convertToPublic(
            coreTrackingStatus.locationOnRoute)!!.also { _locationOnRoute = it }

    private var _maneuverProgress: TrackingProgress? = null
    public val maneuverProgress: TrackingProgress
        get() = _maneuverProgress ?: TrackingProgress.Factory.convertToPublic(
            coreTrackingStatus.maneuverProgress)!!.also { _maneuverProgress = it }

    public val remainingDestinationCount: Int
        get() = coreTrackingStatus.remainingDestinationCount

    private var _routeProgress: TrackingProgress? = null
    public val routeProgress: TrackingProgress
        get() = _routeProgress ?: TrackingProgress.Factory.convertToPublic(
            coreTrackingStatus.routeProgress)!!.also { _routeProgress = it }

    private var _routeResult: RouteResult? = null
    public val routeResult: RouteResult
        get() = _routeResult ?: RouteResult.Factory.convertToPublic(
            coreTrackingStatus.routeResult)!!.also { _routeResult = it }

    /**
     * Rebuilt from the core collection on every read, so callers get a new list each time.
     */
    public val stopIndexesAtNextDestination: List<Int>
        get() = coreTrackingStatus.stopIndexesAtNextDestination.convertToPublic()

    public val isApproachingFinalDestination: Boolean
        get() = coreTrackingStatus.approachingFinalDestination

    public val isCalculatingRoute: Boolean
        get() = coreTrackingStatus.isRouteCalculating

    public val isOnRoute: Boolean
        get() = coreTrackingStatus.isOnRoute

    /**
     * When addToCache is true, the instance passes itself and its core object to Factory.cache
     * during construction. When it is false, nothing is passed.
     */
    init {
        if (addToCache) {
            Factory.cache(coreTrackingStatus, this)
        }
    }

    /**
     * Its constructor reference takes both the core object and the addToCache flag, unlike the
     * single-argument constructors given to WrappingFactory elsewhere.
     */
    public object Factory : WrapperCachingFactory<CoreTrackingStatus, TrackingStatus>(
        ::TrackingStatus
    )
}
