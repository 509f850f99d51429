/*
 * Converts a native raster handle into the public Raster subclass that matches the type the handle
 * reports. Raster.Factory exposes this conversion, and a null handle gives null.
 */
package com.sytenix.raster

import com.sytenix.internal.jni.CoreGeoPackageRaster
import com.sytenix.internal.jni.CoreImageServiceRaster
import com.sytenix.internal.jni.CoreMosaicDatasetRaster
import com.sytenix.internal.jni.CoreRaster
import com.sytenix.internal.jni.CoreRasterType
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A [Raster]'s factory.
 */
public open class RasterFactory : WrappingFactory<CoreRaster, Raster>(::RasterImpl) {

    override fun convertToPublic(coreObject: CoreRaster?): Raster? {
        var raster: Raster? = null
        if (coreObject != null) {
            raster =
                when (coreObject.objectType) {
                    CoreRasterType.GEOPACKAGERASTER -> GeoPackageRaster.Factory.convertToPublic(coreObject as CoreGeoPackageRaster)!!
                    CoreRasterType.IMAGESERVICERASTER -> ImageServiceRaster.Factory.convertToPublic(coreObject as CoreImageServiceRaster)!!
                    CoreRasterType.MOSAICDATASETRASTER -> MosaicDatasetRaster.Factory.convertToPublic(coreObject as CoreMosaicDatasetRaster)!!
                    // A plain raster goes to the base WrappingFactory conversion, which was built
                    // with ::RasterImpl as its constructor.
                    CoreRasterType.RASTER -> super.convertToPublic(coreObject)
                    else -> null
                }
            }
        return raster
    }

}
