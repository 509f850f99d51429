package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Polyline
import com.sytenix.internal.jni.CoreServiceAreaPolyline
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a service area polyline. Created by [ServiceAreaTask.solveServiceArea].
 */
public class ServiceAreaPolyline internal constructor(internal val coreServiceAreaPolyline: CoreServiceAreaPolyline) {

    /**
     * Gets the accumulated attribute value for the service area polyline at the starting node.
     */
    public fun getFromCumulativeCost(attributeName: String): Double {
        // Read from the core on every call, with attributeName passed unchanged and nothing
        // cached.
        return coreServiceAreaPolyline.getFromCumulativeCost(attributeName)
    }

    /**
     * The network location from which this service area polyline begins.
     */
    private var _fromNetworkLocation: NetworkLocation? = null
    /**
     * Cached after the first non-null conversion. A null result is not kept, so every read tries
     * the core value again until one converts.
     */
    public val fromNetworkLocation: NetworkLocation?
        get() = _fromNetworkLocation ?: NetworkLocation.Factory.convertToPublic(coreServiceAreaPolyline.fromNetworkLocation).also {
            _fromNetworkLocation = it
        }

    /**
     * The geometry of the service area polyline.
     */
    private var _geometry: Polyline? = null
    /**
     * The `!!` throws NullPointerException if the core geometry fails to convert. Otherwise the
     * first wrapper is kept and returned on later reads.
     */
    public val geometry: Polyline
        get() = _geometry ?: Polyline.Factory.convertToPublic(coreServiceAreaPolyline.geometry)!!.also {
            _geometry = it
        }

    /**
     * Gets the accumulated attribute value for the service area polyline at the ending node.
     */
    public fun getToCumulativeCost(attributeName: String): Double {
        return coreServiceAreaPolyline.getToCumulativeCost(attributeName)
    }

    /**
     * The network location at which the service area polyline ends.
     */
    private var _toNetworkLocation: NetworkLocation? = null
    /**
     * Same caching as fromNetworkLocation: only a non-null conversion is kept.
     */
    public val toNetworkLocation: NetworkLocation?
        get() = _toNetworkLocation ?: NetworkLocation.Factory.convertToPublic(coreServiceAreaPolyline.toNetworkLocation).also {
            _toNetworkLocation = it
        }

    /**
     * Builds a ServiceAreaPolyline around an existing CoreServiceAreaPolyline for core-to-public
     * conversion.
     */
    internal object Factory : WrappingFactory<CoreServiceAreaPolyline, ServiceAreaPolyline>(::ServiceAreaPolyline)
}
