package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreHillshadeRenderer

/**
 * A renderer that shades elevation data as if lit from a light source, giving a relief view.
 */
public sealed class HillshadeRenderer(
    internal val coreHillshadeRenderer: CoreHillshadeRenderer
) : RasterRenderer(coreHillshadeRenderer) {

    internal object Factory : HillshadeRendererFactory()
}
