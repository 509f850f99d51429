package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLDocument
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A container node that can be used for packaging other KmlNode classes together or storing an individual KML document.
 *
 * Documents are a container node and must be the sole direct child of a KmlDataset.
 */
public class KmlDocument internal constructor(
    internal val coreKmlDocument: CoreKMLDocument,
    addToCache: Boolean,
) : KmlContainer(coreKmlDocument) {

    /**
     * The public constructor always passes true, so a caller-created document is registered for
     * lookup from its core object.
     */
    init {
        if (addToCache) Factory.cache(coreKmlDocument, this)
    }

    /**
     * Creates a KmlDocument with a blank file path and name.
     */
    public constructor() : this(CoreKMLDocument(), addToCache = true)

    /**
     * KmlContainerFactory uses this factory for nodes reported as KMLDOCUMENT.
     */
    internal companion object Factory : WrapperCachingFactory<CoreKMLDocument, KmlDocument>(
        ::KmlDocument
    )
}
