/*
 * Wraps a CoreRouteTrackerLogger and passes most property reads and writes straight through to it,
 * along with its start and stop logging calls. The public constructor builds the core object from
 * a RouteTracker's core and a folder string, while Factory wraps an existing core object. Only the
 * spatial reference is kept on the wrapper side once it has been read or written.
 */
package com.sytenix.navigation

import com.sytenix.geometry.Polygon
import com.sytenix.geometry.Polyline
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreRouteTrackerLogger
import com.sytenix.internal.wrapping.WrappingFactory

public class RouteTrackerLogger internal constructor(
    internal val coreRouteTrackerLogger: CoreRouteTrackerLogger,
) {

    internal var baselineDatabasePath: String
        get() = coreRouteTrackerLogger.baselineDatabasePath
        set(value) { coreRouteTrackerLogger.baselineDatabasePath = value }

    /**
     * Converted afresh on every read, so each access builds a new list from the core collection.
     */
    internal val featureBuffer: List<Polygon>
        get() = coreRouteTrackerLogger.featureBuffer.convertToPublic()

    internal val featureCache: List<Polyline>
        get() = coreRouteTrackerLogger.featureCache.convertToPublic()

    private var _locationsSpatialReference: SpatialReference? = null
    /**
     * The first read converts the core value and stores it, and later reads return that stored
     * wrapper without asking the core again. The !! throws if the conversion yields null.
     */
    internal var locationsSpatialReference: SpatialReference
        get() = _locationsSpatialReference ?: SpatialReference.Factory.convertToPublic(
            coreRouteTrackerLogger.locationsSpatialReference)!!.also { _locationsSpatialReference = it }
        set(value) {
            // Storing the value before forwarding it makes the getter return exactly the object
            // passed in, not a fresh conversion.
            _locationsSpatialReference = value
            coreRouteTrackerLogger.locationsSpatialReference = value.coreSpatialReference
        }

    internal var sessionName: String
        get() = coreRouteTrackerLogger.sessionName
        set(value) { coreRouteTrackerLogger.sessionName = value }

    internal val isFeatureQueryInProgress: Boolean
        get() = coreRouteTrackerLogger.isFeatureQueryInProgress

    internal val isRerouteTaskInProgress: Boolean
        get() = coreRouteTrackerLogger.isRerouteTaskInProgress

    public fun startGeodatabaseLogging() {
        coreRouteTrackerLogger.startGeodatabaseLogging()
    }

    public fun stopGeodatabaseLogging() {
        coreRouteTrackerLogger.stopGeodatabaseLogging()
    }

    public object Factory : WrappingFactory<CoreRouteTrackerLogger, RouteTrackerLogger>(
        ::RouteTrackerLogger
    )

    public constructor(routeTracker: RouteTracker, folder: String) : this(
        CoreRouteTrackerLogger(routeTracker.coreRouteTracker, folder)
    )
}
