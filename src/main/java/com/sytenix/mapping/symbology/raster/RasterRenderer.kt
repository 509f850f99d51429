package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreRasterRenderer

/**
 * A base class for raster renders, which specifies how raster data is rendered.
 */
public sealed class RasterRenderer(internal val coreRasterRenderer: CoreRasterRenderer) {

    internal object Factory : RasterRendererFactory()

    /**
     * Read from the core object on every access and converted each time, not stored.
     */
    internal val objectType: RasterRendererType
        get() = RasterRendererType.Factory.convertToPublic(coreRasterRenderer.objectType)
}
