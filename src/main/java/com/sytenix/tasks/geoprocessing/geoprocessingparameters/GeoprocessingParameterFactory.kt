/*
 * Turns a native parameter handle into the public wrapper subclass that matches it, choosing by
 * the type the handle reports rather than by its runtime class. A null handle gives null.
 * Otherwise the handle is cast to the native class for that type and passed to that wrapper's own
 * factory. GeoprocessingParameter.Factory is an instance of this class, so callers holding only
 * the base type still get a concrete subclass back.
 */
package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingBoolean
import com.sytenix.internal.jni.CoreGeoprocessingDataFile
import com.sytenix.internal.jni.CoreGeoprocessingDate
import com.sytenix.internal.jni.CoreGeoprocessingDouble
import com.sytenix.internal.jni.CoreGeoprocessingFeatures
import com.sytenix.internal.jni.CoreGeoprocessingLinearUnit
import com.sytenix.internal.jni.CoreGeoprocessingLong
import com.sytenix.internal.jni.CoreGeoprocessingMultiValue
import com.sytenix.internal.jni.CoreGeoprocessingParameter
import com.sytenix.internal.jni.CoreGeoprocessingParameterType
import com.sytenix.internal.jni.CoreGeoprocessingRaster
import com.sytenix.internal.jni.CoreGeoprocessingString
import com.sytenix.internal.jni.CoreGeoprocessingUnknownParameter
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Being open lets GeoprocessingParameter.Factory extend it; the dispatch lives here, and the
 * per-type factories do the wrapping.
 */
public open class GeoprocessingParameterFactory: ArcGISFactory<CoreGeoprocessingParameter, GeoprocessingParameter>() {
    override fun convertToPublic(coreObject: CoreGeoprocessingParameter?): GeoprocessingParameter? =
        coreObject?.let {
            // For example, a handle reporting GEOPROCESSINGRASTER reaches
            // GeoprocessingRaster.Factory and yields a GeoprocessingRaster, not its parent
            // GeoprocessingDataFile, because the match is on objectType alone. Each cast assumes
            // the reported type agrees with the handle's class; if it does not, the cast throws
            // ClassCastException.
            when (coreObject.objectType) {
                // Each !! turns a null from a per-type factory into a NullPointerException, so a
                // non-null handle of a listed type never maps to null.
                CoreGeoprocessingParameterType.GEOPROCESSINGBOOLEAN ->
                    GeoprocessingBoolean.Factory.convertToPublic(coreObject as CoreGeoprocessingBoolean)!!
                CoreGeoprocessingParameterType.GEOPROCESSINGDATAFILE ->
                    GeoprocessingDataFile.Factory.convertToPublic(coreObject as CoreGeoprocessingDataFile)!!
                CoreGeoprocessingParameterType.GEOPROCESSINGDATE ->
                    GeoprocessingDate.Factory.convertToPublic(coreObject as CoreGeoprocessingDate)!!
                CoreGeoprocessingParameterType.GEOPROCESSINGDOUBLE ->
                    GeoprocessingDouble.Factory.convertToPublic(coreObject as CoreGeoprocessingDouble)!!
                CoreGeoprocessingParameterType.GEOPROCESSINGFEATURES ->
                    GeoprocessingFeatures.Factory.convertToPublic(coreObject as CoreGeoprocessingFeatures)!!
                CoreGeoprocessingParameterType.GEOPROCESSINGLINEARUNIT ->
                    GeoprocessingLinearUnit.Factory.convertToPublic(coreObject as CoreGeoprocessingLinearUnit)!!
                CoreGeoprocessingParameterType.GEOPROCESSINGLONG ->
                    GeoprocessingLong.Factory.convertToPublic(coreObject as CoreGeoprocessingLong)!!
                CoreGeoprocessingParameterType.GEOPROCESSINGMULTIVALUE ->
                    GeoprocessingMultiValue.Factory.convertToPublic(coreObject as CoreGeoprocessingMultiValue)!!
                CoreGeoprocessingParameterType.GEOPROCESSINGRASTER ->
                    GeoprocessingRaster.Factory.convertToPublic(coreObject as CoreGeoprocessingRaster)!!
                CoreGeoprocessingParameterType.GEOPROCESSINGSTRING ->
                    GeoprocessingString.Factory.convertToPublic(coreObject as CoreGeoprocessingString)!!
                CoreGeoprocessingParameterType.GEOPROCESSINGUNKNOWNPARAMETER ->
                    GeoprocessingUnknownParameter.Factory.convertToPublic(coreObject as CoreGeoprocessingUnknownParameter)!!
                else -> null
            }
        }
}
