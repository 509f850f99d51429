/*
 * Gives each native parameter type constant one singleton object of a sealed class. Public code
 * can then compare types by identity and still reach the native constant through
 * coreGeoprocessingParameterType. Factory.convertToPublic maps native to public, and that property
 * maps back. GeoprocessingParameter.objectType and GeoprocessingMultiValue.valueParameterType both
 * go through Factory.
 */
package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingParameterType

/**
 * Specifies the type of a [GeoprocessingParameter].
 */
public sealed class GeoprocessingParameterType(
    internal val coreGeoprocessingParameterType: CoreGeoprocessingParameterType
) {
    /**
     * Inside this class these object names shadow the same-named parameter classes of the package,
     * so GeoprocessingBoolean here means this type object, not the boolean parameter wrapper.
     */
    public object GeoprocessingBoolean : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGBOOLEAN)
    
    public object GeoprocessingDataFile : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGDATAFILE)
    
    public object GeoprocessingDate : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGDATE)
    
    public object GeoprocessingDouble : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGDOUBLE)
    
    public object GeoprocessingFeatures : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGFEATURES)
    
    public object GeoprocessingLinearUnit : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGLINEARUNIT)
    
    public object GeoprocessingLong : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGLONG)
    
    public object GeoprocessingMultiValue : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGMULTIVALUE)
    
    public object GeoprocessingRaster : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGRASTER)
    
    public object GeoprocessingString : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGSTRING)
    
    public object GeoprocessingUnknownParameter : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGUNKNOWNPARAMETER)
    
    public object Factory {
        /**
         * Never returns null and always returns the same object for the same constant. For
         * example, GEOPROCESSINGLONG gives GeoprocessingLong, whose coreGeoprocessingParameterType
         * is GEOPROCESSINGLONG again, so the round trip is lossless.
         */
        public fun convertToPublic(coreGeoprocessingParameterType: CoreGeoprocessingParameterType): GeoprocessingParameterType {
            // There is no else branch. A when expression without one compiles only when it covers
            // every value of CoreGeoprocessingParameterType, so a new native constant needs a new
            // object above and a branch here before the build succeeds.
            return when(coreGeoprocessingParameterType) {
                CoreGeoprocessingParameterType.GEOPROCESSINGBOOLEAN -> GeoprocessingBoolean
                CoreGeoprocessingParameterType.GEOPROCESSINGDATAFILE -> GeoprocessingDataFile
                CoreGeoprocessingParameterType.GEOPROCESSINGDATE -> GeoprocessingDate
                CoreGeoprocessingParameterType.GEOPROCESSINGDOUBLE -> GeoprocessingDouble
                CoreGeoprocessingParameterType.GEOPROCESSINGFEATURES -> GeoprocessingFeatures
                CoreGeoprocessingParameterType.GEOPROCESSINGLINEARUNIT -> GeoprocessingLinearUnit
                CoreGeoprocessingParameterType.GEOPROCESSINGLONG -> GeoprocessingLong
                CoreGeoprocessingParameterType.GEOPROCESSINGMULTIVALUE -> GeoprocessingMultiValue
                CoreGeoprocessingParameterType.GEOPROCESSINGRASTER -> GeoprocessingRaster
                CoreGeoprocessingParameterType.GEOPROCESSINGSTRING -> GeoprocessingString
                CoreGeoprocessingParameterType.GEOPROCESSINGUNKNOWNPARAMETER -> GeoprocessingUnknownParameter
            }
        }
    }
}
