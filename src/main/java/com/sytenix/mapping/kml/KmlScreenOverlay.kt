package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLScreenOverlay
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A KML element that draws an image fixed to the screen, such as a legend or a logo.
 */
public class KmlScreenOverlay internal constructor(
    internal val coreKmlScreenOverlay: CoreKMLScreenOverlay,
    addToCache: Boolean,
) : KmlNode(coreKmlScreenOverlay) {

    init {
        if (addToCache) Factory.cache(coreKmlScreenOverlay, this)
    }

    /**
     * KmlNodeFactory uses this factory for nodes of this type.
     */
    internal object Factory : WrapperCachingFactory<CoreKMLScreenOverlay, KmlScreenOverlay>(::KmlScreenOverlay)
}
