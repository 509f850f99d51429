package com.sytenix.raster

import com.sytenix.internal.jni.CoreAddRastersParametersType

/** The type of geoprocessing parameters used to create a mosaic raster dataset from a set of input rasters.
 */
public sealed class AddRastersParametersType(internal val coreAddRastersParametersType: CoreAddRastersParametersType) {
    /** Parameters used to create a mosaic raster dataset from a set of input rasters.
     */
    public object AddRastersParameters :
        AddRastersParametersType(CoreAddRastersParametersType.ADDRASTERSPARAMETERS)

    /** A specific kind of [AddRastersParameters] used for adding FrameCameraRaster raster subtypes to a MosaicRaster.
     */
    public object FrameCameraAddRastersParameters :
        AddRastersParametersType(CoreAddRastersParametersType.FRAMECAMERAADDRASTERSPARAMETERS)

    /** Factory for [AddRastersParametersType] instances */
    internal object Factory {
        /**
         * The when has no else branch, so every CoreAddRastersParametersType value must be mapped
         * here. Each value maps to a singleton object, so results can be compared by identity.
         */
        public fun convertToPublic(coreAddRastersParametersType: CoreAddRastersParametersType): AddRastersParametersType {
            return when (coreAddRastersParametersType) {
                CoreAddRastersParametersType.ADDRASTERSPARAMETERS -> AddRastersParameters
                CoreAddRastersParametersType.FRAMECAMERAADDRASTERSPARAMETERS -> FrameCameraAddRastersParameters
            }
        }
    }
}
