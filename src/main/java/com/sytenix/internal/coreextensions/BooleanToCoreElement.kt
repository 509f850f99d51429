/*
 * Maps a Boolean argument to a CoreElement through a platform extension function.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.platformextensions.getCoreElement

/**
 * Converts a Boolean to a [CoreElement].
 */
internal object BooleanToCoreElement : (Any?) -> CoreElement {
    /**
     * Unlike the property reads in sibling objects, this path calls getCoreElement(), and null
     * fails the cast.
     */
    override fun invoke(p1: Any?): CoreElement = (p1 as Boolean).getCoreElement()
}
