/*
 * Casts the argument to LegendInfo and returns the CoreElement from its extension property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.LegendInfo
import com.sytenix.mapping.layers.coreElementForLegendInfo

/**
 * Converts a [LegendInfo] to a [CoreElement].
 */
internal object LegendInfoToCoreElement: (Any?) -> CoreElement {
    /**
     * Input must be a non-null LegendInfo, or the cast throws.
     */
    override fun invoke(p1: Any?): CoreElement = (p1 as LegendInfo).coreElementForLegendInfo
}
