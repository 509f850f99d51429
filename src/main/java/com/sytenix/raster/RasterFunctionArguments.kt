package com.sytenix.raster

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreRasterFunctionArguments
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Argument and raster names are read from the core object on each access and are not cached in
 * this wrapper.
 */
public class RasterFunctionArguments(internal val coreRasterFunctionArguments: CoreRasterFunctionArguments) {

    /**
     * Starts with an empty set of arguments backed by a new core object.
     */
    public constructor() : this(CoreRasterFunctionArguments())

    /**
     * Returns the names of the arguments.
     */
    public val argumentNames: List<String>
        get() = coreRasterFunctionArguments.argumentNames.convertToPublic()

    /**
     * The names of the rasters.
     */
    public val rasterNames: List<String>
        get() = coreRasterFunctionArguments.rasterNames.convertToPublic()

    /**
     * Set the argument value [value] for the raster function argument with
     * the name [name].
     */
    public fun setArgument(name: String, value: String) {
        coreRasterFunctionArguments.setArgument(name, value)
    }

    /**
     * Set the raster [raster] associated with the raster argument name [name].
     */
    public fun setRaster(name: String, raster: Raster) {
        // Only the raster's core object is handed over. This wrapper keeps no reference to the
        // Raster.
        coreRasterFunctionArguments.setRaster(name, raster.coreRaster)
    }

    public object Factory : WrappingFactory<CoreRasterFunctionArguments, RasterFunctionArguments>(::RasterFunctionArguments)
}
