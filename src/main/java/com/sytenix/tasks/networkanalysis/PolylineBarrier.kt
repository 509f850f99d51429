package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Polyline
import com.sytenix.internal.jni.CorePolylineBarrier
import com.sytenix.internal.wrapping.WrappingFactory

class PolylineBarrier {

    /**
     * Creates a PolylineBarrier with the given [polyline].
     */
    constructor(polyline: Polyline) : this(CorePolylineBarrier(polyline.corePolyline))

    /**
     * Used by the public constructor and by Factory; the core object is fixed after this.
     */
    internal constructor(corePolylineBarrier: CorePolylineBarrier){
        this.corePolylineBarrier = corePolylineBarrier
    }

    internal val corePolylineBarrier : CorePolylineBarrier

    private var _geometry: Polyline? = null

    /**
     * Returns a clone of this Barrier.
     */
    fun clone(): PolylineBarrier {
        // The core clone is wrapped as a new PolylineBarrier; a null conversion result throws
        // NullPointerException here.
        return Factory.convertToPublic(corePolylineBarrier.clone())!!
    }

    /**
     * The ID of the barrier.
     */
    var barrierId: Int
        get() = corePolylineBarrier.barrierId
        set(value) { corePolylineBarrier.barrierId = value }

    /**
     * The geometry (polyline) of the barrier.
     */
    var geometry: Polyline?
        get() {
            // The first read wraps the core polyline and keeps it; a null result is not kept, so
            // the core is asked again.
            return _geometry ?: Polyline.Factory.convertToPublic(corePolylineBarrier.geometry).also {
                _geometry = it
            }
        }
        set(value) {
            // The cache is set before the core, and a null value clears the geometry in both.
            _geometry = value
            corePolylineBarrier.geometry = value?.corePolyline
        }

    /**
     * The name of the barrier.
     */
    var name: String
        get() = corePolylineBarrier.name
        set(value) { corePolylineBarrier.name = value }

    /**
     * Return the scale factor for the specified [attributeName].
     */
    fun getScaleFactorForCost(attributeName: String): Double {
        // The scale factor is looked up per attribute name in the core barrier.
        return corePolylineBarrier.getScaleFactorForCost(attributeName)
    }

    /**
     * The type of the barrier.
     */
    var type: BarrierType
        get() = BarrierType.Factory.convertToPublic(corePolylineBarrier.type)
        set(value) { corePolylineBarrier.type = value.coreBarrierType }

    /**
     * Sets a scale factor of a cost value for the specified [attributeName].
     */
    fun setScaleFactorForCost(attributeName: String, factor: Double) {
        corePolylineBarrier.setScaleFactorForCost(attributeName, factor)
    }

    /**
     * Wraps core polyline barriers through the internal constructor.
     */
    internal object Factory : WrappingFactory<CorePolylineBarrier, PolylineBarrier>(::PolylineBarrier)
}
