package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingParameter

/**
 * The abstract base class for the various types of geoprocessing parameters.
 */
public sealed class GeoprocessingParameter(
    internal val coreGeoprocessingParameter: CoreGeoprocessingParameter
) {
    /**
     * Returns the type of this parameter. This distinguishes between various object types.
     */
    internal val objectType: GeoprocessingParameterType
        get() = GeoprocessingParameterType.Factory.convertToPublic(coreGeoprocessingParameter.objectType)

    /**
     * Dispatches on the core object's type tag to pick the concrete subclass, so callers get the
     * right wrapper from a base-typed core object.
     */
    public object Factory : GeoprocessingParameterFactory()
}
