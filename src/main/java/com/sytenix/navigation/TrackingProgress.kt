/*
 * Read-only wrapper over CoreTrackingProgress that gives the remaining distance, the remaining and
 * traversed geometry, and the remaining time. Object-valued properties are converted on first read
 * and then cached in private backing fields, so repeated reads return the same wrapper.
 * remainingTime is read from the core each time.
 */
package com.sytenix.navigation

import com.sytenix.geometry.Polyline
import com.sytenix.internal.jni.CoreTrackingProgress
import com.sytenix.internal.wrapping.WrappingFactory

public class TrackingProgress internal constructor(
    internal val coreTrackingProgress: CoreTrackingProgress,
) {

    private var _remainingDistance: TrackingDistance? = null
    /**
     * The cached value is itself a TrackingDistance wrapper, so its units are cached again
     * separately inside that object.
     */
    public val remainingDistance: TrackingDistance
        get() = _remainingDistance ?: TrackingDistance.Factory.convertToPublic(
            coreTrackingProgress.remainingDistance)!!.also { _remainingDistance = it }

    private var _remainingGeometry: Polyline? = null
    public val remainingGeometry: Polyline
        get() = _remainingGeometry ?: Polyline.Factory.convertToPublic(
            coreTrackingProgress.remainingGeometry)!!.also { _remainingGeometry = it }

    public val remainingTime: Double
        get() = coreTrackingProgress.remainingTime

    private var _traversedGeometry: Polyline? = null
    public val traversedGeometry: Polyline
        get() = _traversedGeometry ?: Polyline.Factory.convertToPublic(
            coreTrackingProgress.traversedGeometry)!!.also { _traversedGeometry = it }

    public object Factory : WrappingFactory<CoreTrackingProgress, TrackingProgress>(
        ::TrackingProgress
    )
}
