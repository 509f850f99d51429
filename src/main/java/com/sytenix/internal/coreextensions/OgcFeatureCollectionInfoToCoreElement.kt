/*
 * Casts the argument to OgcFeatureCollectionInfo and returns the CoreElement from its extension
 * property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.OgcFeatureCollectionInfo
import com.sytenix.mapping.layers.coreElementForOgcFeatureCollectionInfo

/**
 * Converts an [OgcFeatureCollectionInfo] to a [CoreElement].
 */
internal object OgcFeatureCollectionInfoToCoreElement : (Any?) -> CoreElement {
    /**
     * Only a non-null OgcFeatureCollectionInfo gets past the cast.
     */
    override fun invoke(p1: Any?) = (p1 as OgcFeatureCollectionInfo).coreElementForOgcFeatureCollectionInfo
}
