/*
 * Adapts a LocalFeatureEdit into a CoreElement for callers that hold only an (Any?) ->
 * CoreElement.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.LocalFeatureEdit
import com.sytenix.data.coreElementForLocalFeatureEdit
import com.sytenix.internal.jni.CoreElement

/**
 * Converts a [LocalFeatureEdit] to a [CoreElement].
 */
internal object LocalFeatureEditToCoreElement : (Any?) -> CoreElement {
    /**
     * Only a non-null LocalFeatureEdit gets past the cast.
     */
    override fun invoke(p1: Any?): CoreElement = (p1 as LocalFeatureEdit).coreElementForLocalFeatureEdit
}
