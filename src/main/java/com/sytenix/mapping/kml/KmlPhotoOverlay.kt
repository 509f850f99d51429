package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLPhotoOverlay
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A KML element that places a photo in the scene.
 */
public class KmlPhotoOverlay internal constructor(
    internal val coreKmlPhotoOverlay: CoreKMLPhotoOverlay,
    addToCache: Boolean,
) : KmlNode(coreKmlPhotoOverlay) {

    init {
        if (addToCache) Factory.cache(coreKmlPhotoOverlay, this)
    }

    /**
     * KmlNodeFactory uses this factory for nodes of this type.
     */
    internal object Factory : WrapperCachingFactory<CoreKMLPhotoOverlay, KmlPhotoOverlay>(::KmlPhotoOverlay)
}
