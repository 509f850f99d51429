/*
 * Converts a LevelOfDetail, received as Any?, into a CoreElement through a stateless function
 * object.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.arcgisservices.coreElementForLevelOfDetail
import com.sytenix.internal.jni.CoreElement

/**
 * Converts a [LevelOfDetail] to a [CoreElement].
 */
internal object LevelOfDetailToCoreElement : (Any?) -> CoreElement {
    /**
     * Null or another type throws at the cast, before any conversion runs.
     */
    override fun invoke(p1: Any?): CoreElement = (p1 as LevelOfDetail).coreElementForLevelOfDetail
}
