package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Polygon
import com.sytenix.internal.jni.CoreServiceAreaPolygon
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A polygon (service area) returned by a ServiceAreaTask.
 */
public class ServiceAreaPolygon internal constructor(internal val coreServiceAreaPolygon: CoreServiceAreaPolygon) {

    /**
     * Wraps an existing core polygon. Each call makes a new wrapper with its own empty geometry
     * cache.
     */
    public object Factory :
        WrappingFactory<CoreServiceAreaPolygon, ServiceAreaPolygon>({ ServiceAreaPolygon(it)})


    /**
     * The impedance cutoff at which this service area starts.
     */
    public val fromImpedanceCutoff: Double get() {
        return coreServiceAreaPolygon.fromImpedanceCutoff
    }

    /**
     * Geometry of the result polygon.
     */
    public val geometry: Polygon get() {
        // The geometry is cached after the first read. The `!!` throws if the core geometry
        // converts to null.
        return _geometry ?:
            Polygon.Factory.convertToPublic(coreServiceAreaPolygon.geometry)!!.also { _geometry = it }
    }
    private var _geometry: Polygon? = null

    /**
     * The impedance cutoff at which this service area ends.
     */
    public val toImpedanceCutoff: Double get() {
        return coreServiceAreaPolygon.toImpedanceCutoff
    }
}
