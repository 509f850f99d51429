package com.sytenix.raster

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreRaster

/**
 * Represents a single or multidimensional gridded surface.
 *
 * A Raster can be created from a raster file path or from a [RasterFunction].
 *
 * ## Subclasses
 *
 * - [RasterImpl]
 * - [GeoPackageRaster]
 * - [ImageServiceRaster]
 * - [MosaicDatasetRaster]
 */
public sealed class Raster(internal val coreRaster: CoreRaster): Loadable by LoadableImplWithCore(coreRaster) {

    /**
     * The raw raster function applied to the raster at runtime.
     */
    private var _function: RasterFunction? = null
    /**
     * Built from the core function on first read and cached. A null result is not cached, so
     * conversion is tried again on the next read.
     */
    public val function: RasterFunction?
        get() {
            if (_function == null) {
                _function = RasterFunction.Factory.convertToPublic(coreRaster.function)
            }
            return _function
        }

    /**
     * Returns the path from which this Raster was created.
     */
    public val path: String?
        get() = coreRaster.path


    /**
     * Returns the object type.
     */
    internal val objectType: RasterType
        get() = RasterType.Factory.convertToPublic(coreRaster.objectType)

    /**
     * Passes the response for requestId to the core raster unchanged. This wrapper does no
     * parsing.
     */
    internal fun handleResponse(requestId: Long, data: ByteArray, userDefinedError: Any?) {
        coreRaster.handleResponse(requestId, data, userDefinedError)
    }

    /**
     * Uses RasterFactory, so a core object is wrapped as the subclass that matches its reported
     * type.
     */
    public object Factory : RasterFactory()

    /**
     * Both builders always return RasterImpl, never one of the other subclasses.
     */
    public companion object {
        /**
         * Returns a new [RasterImpl] created from a raster file path.
         */
        public fun createWithPath(path: String): Raster = RasterImpl(path)

        /**
         * Returns a new [Raster] created from a [RasterFunction].
         */
        public fun createWithRasterFunction(rasterFunction: RasterFunction): Raster =
            RasterImpl(rasterFunction)

    }
}
