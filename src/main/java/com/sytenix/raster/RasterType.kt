/*
 * Mirrors each native CoreRasterType constant as a singleton, which Raster.objectType reports
 * through RasterType.Factory.
 */
package com.sytenix.raster

import com.sytenix.internal.jni.CoreRasterType

/**
 * The type of a raster.
 *
 * RasterType.Unknown
 * RasterType.Raster
 * RasterType.MosaicDatasetRaster
 * RasterType.GeoPackageRaster
 * RasterType.ImageServiceRaster
 *
 */
internal sealed class RasterType(internal val coreRasterType: CoreRasterType) {

    public object Unknown : RasterType(CoreRasterType.UNKNOWN)

    /**
     * Inside RasterType this object shadows the Raster class, so an unqualified Raster here names
     * the type tag and not a raster.
     */
    public object Raster : RasterType(CoreRasterType.RASTER)

    public object MosaicDatasetRaster : RasterType(CoreRasterType.MOSAICDATASETRASTER)

    public object GeoPackageRaster : RasterType(CoreRasterType.GEOPACKAGERASTER)

    public object ImageServiceRaster : RasterType(CoreRasterType.IMAGESERVICERASTER)

    public object Factory {
        public fun convertToPublic(coreRasterType: CoreRasterType): RasterType {
            // The when has no else, so it compiles only while every CoreRasterType constant has a
            // branch. A new native constant stops the build here until it is mapped.
            return when (coreRasterType) {
                CoreRasterType.UNKNOWN -> Unknown
                CoreRasterType.RASTER -> Raster
                CoreRasterType.MOSAICDATASETRASTER -> MosaicDatasetRaster
                CoreRasterType.GEOPACKAGERASTER -> GeoPackageRaster
                CoreRasterType.IMAGESERVICERASTER -> ImageServiceRaster
            }
        }
    }
}
