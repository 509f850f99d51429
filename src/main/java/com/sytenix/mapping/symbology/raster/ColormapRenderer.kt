package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreColormapRenderer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A renderer that draws each raster value in the color a colormap gives it.
 */
public class ColormapRenderer internal constructor(
    internal val coreColormapRenderer: CoreColormapRenderer
) : RasterRenderer(coreColormapRenderer) {

    internal object Factory : WrappingFactory<CoreColormapRenderer, ColormapRenderer>(::ColormapRenderer)
}
