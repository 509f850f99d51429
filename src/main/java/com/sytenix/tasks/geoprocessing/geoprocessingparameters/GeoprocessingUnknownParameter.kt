/*
 * Wraps a core geoprocessing parameter of unknown type so it can be handled as a
 * GeoprocessingParameter, keeping the core object for internal access.
 */
package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingUnknownParameter
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geoprocessing parameter of an unknown type.
 */
public class GeoprocessingUnknownParameter(internal val coreGeoprocessingUnknownParameter: CoreGeoprocessingUnknownParameter) : GeoprocessingParameter(coreGeoprocessingUnknownParameter) {
    /**
     * Builds the wrapper from a core object through the primary constructor.
     */
    public object Factory : WrappingFactory<CoreGeoprocessingUnknownParameter, GeoprocessingUnknownParameter>(::GeoprocessingUnknownParameter)
}
