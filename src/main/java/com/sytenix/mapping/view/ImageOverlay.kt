package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreImageOverlay
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An overlay of a [SceneView] that shows images, such as the frames of an [ImageFrame], draped on
 * the surface.
 */
public class ImageOverlay internal constructor(
    internal val coreImageOverlay: CoreImageOverlay
) {

    internal object Factory : WrappingFactory<CoreImageOverlay, ImageOverlay>(::ImageOverlay)
}
