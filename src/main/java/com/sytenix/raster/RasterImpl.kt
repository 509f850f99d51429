package com.sytenix.raster

import com.sytenix.internal.jni.CoreRaster

/**
 * The concrete Raster for the plain RASTER type. RasterFactory and the companion builders create
 * it.
 */
public class RasterImpl(coreRaster: CoreRaster): Raster(coreRaster) {

    /**
     * Constructs a new Raster from a RasterFunction.
     */
    public constructor(rasterFunction: RasterFunction): this(CoreRaster(rasterFunction.coreRasterFunction))

    /**
     * Constructs a new Raster from a raster file path.
     */
    public constructor(path: String): this(CoreRaster(path))
}
