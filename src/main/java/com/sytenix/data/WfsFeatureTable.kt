package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWFSFeatureTable
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A feature table whose features come from a WFS (OGC Web Feature Service) layer.
 */
public class WfsFeatureTable internal constructor(
    internal val coreWfsFeatureTable: CoreWFSFeatureTable,
    addToCache: Boolean,
) : FeatureTable(coreWfsFeatureTable, false) {

    init {
        if (addToCache) {
            Factory.cache(coreWfsFeatureTable, this)
        }
    }

    /**
     * @suppress
     */
    public object Factory : WrapperCachingFactory<CoreWFSFeatureTable, WfsFeatureTable>(
        { coreWfsFeatureTable, addToCache -> WfsFeatureTable(coreWfsFeatureTable, addToCache) }
    )
}

/**
 * The element holding this table.
 */
internal val WfsFeatureTable.coreElementForWfsFeatureTable: CoreElement
    get() = CoreElement.fromFeatureTable(coreWfsFeatureTable)
