package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreRasterRenderer

/**
 * The base class of the renderers that stretch raster values with [StretchParameters]:
 * [StretchRenderer] and [RgbRenderer].
 */
public sealed class BaseStretchRenderer(coreRasterRenderer: CoreRasterRenderer) : RasterRenderer(coreRasterRenderer) {

    /**
     * The stretch parameters the renderer was created with, kept as the caller passed them.
     */
    internal var _stretchParameters: StretchParameters? = null
}
