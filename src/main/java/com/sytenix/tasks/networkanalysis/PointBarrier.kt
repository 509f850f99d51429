package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CorePointBarrier
import com.sytenix.internal.wrapping.WrappingFactory

class PointBarrier {

    /**
     * The barrier is built from the point's core object, not from the Kotlin wrapper.
     */
    constructor(point: Point) : this(CorePointBarrier(point.corePoint))

    internal constructor(corePointBarrier: CorePointBarrier) {
        this.corePointBarrier = corePointBarrier
    }

    internal val corePointBarrier: CorePointBarrier

    private var _geometry: Point? = null

    /**
     * Returns a clone of this PointBarrier.
     */
    fun clone(): PointBarrier {
        // The core clone is wrapped as a new PointBarrier; a null conversion result throws
        // NullPointerException here.
        return Factory.convertToPublic(corePointBarrier.clone())!!
    }

    /**
     * Return the added cost value for the specified [attributeName].
     */
    fun getAddedCost(attributeName: String): Double {
        // Costs are stored per attribute name in the core barrier, not in this wrapper.
        return corePointBarrier.getAddedCost(attributeName)
    }

    /**
     * The ID of the barrier.
     */
    var barrierId: Int
        get() = corePointBarrier.barrierId
        set(value) { corePointBarrier.barrierId = value }

    /**
     * Whether the barrier should allow travel on the specified side of the road.
     */
    var curbApproach: CurbApproach
        get() = CurbApproach.Factory.convertToPublic(corePointBarrier.curbApproach)
        set(value) { corePointBarrier.curbApproach = value.coreCurbApproach }

    /**
     * The location of the barrier's point geometry.
     */
    var geometry: Point?
        get() {
            // The first read wraps the core point and keeps it, so repeated reads return the same
            // Point; a null is not kept and is asked for again.
            return _geometry ?: Point.Factory.convertToPublic(corePointBarrier.geometry).also {
                _geometry = it
            }
        }
        set(value) {
            // The cache is set before the core, and a null value clears the geometry in both.
            _geometry = value
            corePointBarrier.geometry = when(value){
                null -> null
                else -> value.corePoint
            }
        }

    /**
     * The location status of the PointBarrier.
     */
    val locationStatus: LocationStatus
        get() = LocationStatus.Factory.convertToPublic(corePointBarrier.locationStatus)

    /**
     * The name of the barrier.
     */
    var name: String
        get() = corePointBarrier.name
        set(value) { corePointBarrier.name = value }

    /**
     * The type of the barrier.
     */
    var type: BarrierType
        get() = BarrierType.Factory.convertToPublic(corePointBarrier.type)
        set(value) { corePointBarrier.type = value.coreBarrierType }

    /**
     * Sets an added cost value for the specified [attributeName].
     */
    fun setAddedCost(attributeName: String, cost: Double) {
        corePointBarrier.setAddedCost(attributeName, cost)
    }

    /**
     * Wraps core point barriers through the internal constructor.
     */
    internal object Factory : WrappingFactory<CorePointBarrier, PointBarrier>(::PointBarrier)
}
