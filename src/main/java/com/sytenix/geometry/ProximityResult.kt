package com.sytenix.geometry

import com.sytenix.internal.jni.CoreProximityResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A ProximityResult contains the point on the geometry, the distance to the
 * input point, and part and point indices on the geometry that gave the returned coordinate.
 */
public class ProximityResult internal constructor(
    internal val coreProximityResult: CoreProximityResult
) {
    /**
     * Caches the wrapped coordinate so later reads return the same Point instance and skip another
     * core call.
     */
    private var _coordinate: Point? = null

    /**
     * The coordinate on the geometry for which the ProximityResult belongs.
     */
    public val coordinate: Point
        get() = _coordinate ?: Point.Factory.convertToPublic(coreProximityResult.coordinate)!!
            .also {
                _coordinate = it
            }

    /**
     * The distance from the input point to the geometry.
     */
    public val distance: Double
        get() = coreProximityResult.distance

    /**
     * The zero-based index of the part that contains the nearest coordinate to the input point.
     */
    public val partIndex: Int
        get() = coreProximityResult.partIndex.toInt()

    /**
     * The zero-based index of the point in the part (specified by [partIndex])
     * that contains the nearest coordinate to the input point.
     */
    public val pointIndex: Int
        get() = coreProximityResult.pointIndex.toInt()

    public object Factory : WrappingFactory<CoreProximityResult, ProximityResult>(
        ::ProximityResult
    )
}
