package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceParameters
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.coreElement

/**
 * Parameters that define a geofence.
 *
 * @see [FenceGeotrigger]
 */
public sealed class FenceParameters(
    internal val coreFenceParameters: CoreFenceParameters
) {

    /**
     * createFromGeoElement throws if the core object's type has no public mapping, because the
     * factory returns null for it and the result is asserted non-null.
     */
    public companion object {

        /**
         * Creates a new instance. Sets the implicit geofence to the given [geoElement]. The geoElement is the geometry
         * that the geofence is placed around. Argument [bufferDistance] sets the distance that the implicit
         * geofence extends outside the perimeter of the given geoElement.
         */
        public fun createFromGeoElement(geoElement: GeoElement, bufferDistance: Double): FenceParameters =
            Factory.convertToPublic(CoreFenceParameters.createFromGeoElement(geoElement.coreElement, bufferDistance))!!
    }

    internal object Factory : FenceParametersFactory()

    /**
     * Returns the buffer distance of the geofence.
     */
    public fun getBufferDistance(): Double = coreFenceParameters.bufferDistance

    /**
     * Read from the core object on every access and never cached.
     */
    internal val objectType: FenceParametersType
        get() = FenceParametersType.Factory.convertToPublic(coreFenceParameters.objectType)
}
