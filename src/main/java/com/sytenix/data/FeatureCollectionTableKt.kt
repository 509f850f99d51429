package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a CoreElement wrapper for this FeatureCollectionTable.
 */
public val FeatureCollectionTable.coreElementForFeatureCollectionTable: CoreElement
    get() = CoreElement.fromFeatureCollectionTable(this.coreFeatureCollectionTable)
