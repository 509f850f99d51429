/*
 * Converts an OgcFeatureCollectionTable, received as Any?, into a CoreElement through a stateless
 * function object.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.OgcFeatureCollectionTable
import com.sytenix.data.coreElementForOgcFeatureCollectionTable
import com.sytenix.internal.jni.CoreElement

/**
 * Converts an [OgcFeatureCollectionTable] to a [CoreElement].
 */
internal object OgcFeatureCollectionTableToCoreElement :
    (Any?) -> CoreElement {
    /**
     * A null argument or a non-table argument throws at the cast.
     */
    override fun invoke(p1: Any?) = (p1 as OgcFeatureCollectionTable).coreElementForOgcFeatureCollectionTable
}
