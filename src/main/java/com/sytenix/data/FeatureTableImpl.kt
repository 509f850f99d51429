package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureTable

/**
 * This class inherits from [FeatureTable] to allow for separate Factory instantiations for various
 * Feature Table types.
 */
internal class FeatureTableImpl(coreFeatureTable: CoreFeatureTable, addToCache: Boolean) : FeatureTable(
    coreFeatureTable,
    addToCache
) {
}
