package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreBlendRenderer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A hillshade renderer that blends the shaded relief with the colors of the raster.
 */
public class BlendRenderer internal constructor(
    internal val coreBlendRenderer: CoreBlendRenderer
) : HillshadeRenderer(coreBlendRenderer) {

    internal object Factory : WrappingFactory<CoreBlendRenderer, BlendRenderer>(::BlendRenderer)
}
