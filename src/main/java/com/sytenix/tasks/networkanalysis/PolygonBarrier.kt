package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Polygon
import com.sytenix.internal.jni.CorePolygonBarrier
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The core barrier is fixed for the object's life; only the geometry wrapper is cached here.
 */
class PolygonBarrier internal constructor(internal val corePolygonBarrier: CorePolygonBarrier) {

    /**
     * Creates a PolygonBarrier with the given [polygon].
     */
    constructor(polygon: Polygon) : this(CorePolygonBarrier(polygon.corePolygon))

    private var _geometry: Polygon? = null

    /**
     * Returns a clone of this Barrier.
     */
    fun clone(): PolygonBarrier {
        // The core clone is wrapped as a new PolygonBarrier; a null conversion result throws
        // NullPointerException here.
        return Factory.convertToPublic(corePolygonBarrier.clone())!!
    }

    /**
     * The ID of the barrier.
     */
    var barrierId: Int
        get() = corePolygonBarrier.barrierId
        set(value) { corePolygonBarrier.barrierId = value }

    /**
     * The geometry (polygon) of the barrier.
     */
    var geometry: Polygon?
        get() {
            // The first read wraps the core polygon and keeps it; a null result is not kept, so
            // the core is asked again.
            return _geometry ?: Polygon.Factory.convertToPublic(corePolygonBarrier.geometry).also {
                _geometry = it
            }
        }
        set(value) {
            // The cache is set before the core, and null clears the geometry in both.
            _geometry = value
            corePolygonBarrier.geometry = when(value){
                null -> null
                else -> value.corePolygon
            }
        }

    /**
     * The name of the barrier.
     */
    var name: String
        get() = corePolygonBarrier.name
        set(value) { corePolygonBarrier.name = value }

    /**
     * Return the scale factor for the specified [attributeName].
     */
    fun getScaleFactorForCost(attributeName: String): Double {
        // The scale factor is looked up per attribute name in the core barrier.
        return corePolygonBarrier.getScaleFactorForCost(attributeName)
    }

    /**
     * The type of the barrier.
     */
    var type: BarrierType
        get() = BarrierType.Factory.convertToPublic(corePolygonBarrier.type)
        set(value) { corePolygonBarrier.type = value.coreBarrierType }

    /**
     * Sets a scale factor of a cost value for the specified [attributeName].
     */
    fun setScaleFactorForCost(attributeName: String, factor: Double) {
        corePolygonBarrier.setScaleFactorForCost(attributeName, factor)
    }

    /**
     * Wraps core polygon barriers through the primary constructor.
     */
    internal object Factory : WrappingFactory<CorePolygonBarrier, PolygonBarrier>(::PolygonBarrier)
}
