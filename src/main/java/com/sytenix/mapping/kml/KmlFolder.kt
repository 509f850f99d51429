package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLFolder
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * KmlFolder adds no members of its own; any element handling it supports comes from KmlContainer.
 */
public class KmlFolder internal constructor(
    coreKmlFolder: CoreKMLFolder,
    addToCache: Boolean,
) : KmlContainer(coreKmlFolder) {
    internal object Factory : WrapperCachingFactory<CoreKMLFolder, KmlFolder>(::KmlFolder)

    /**
     * Factory.cache receives this before coreKmlFolder is assigned, so the cache must not read
     * that property from the instance during the call.
     */
    internal val coreKmlFolder: CoreKMLFolder = coreKmlFolder.also {
        // Cache the new instance
        if (addToCache) {
            Factory.cache(it, this)
        }
    }

    /**
     * A folder object. Contains other KML elements (i.e., folders, placemarks, ground overlays) within the folder.
     */
    public constructor() : this(CoreKMLFolder(), true)
}
