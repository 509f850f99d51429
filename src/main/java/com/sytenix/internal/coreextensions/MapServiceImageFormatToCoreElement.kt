/*
 * Turns a MapServiceImageFormat, passed as Any?, into a CoreElement through a stateless singleton
 * function object.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.MapServiceImageFormat
import com.sytenix.mapping.layers.coreElementForMapServiceImageFormat

/**
 * Converts a [MapServiceImageFormat] to a [CoreElement].
 */
internal object MapServiceImageFormatToCoreElement : (Any?) -> CoreElement {
    /**
     * Uses a block body, but behaves like the expression-bodied siblings.
     */
    override fun invoke(p1: Any?): CoreElement {
        // Null or a value of another type makes this cast throw.
        return (p1 as MapServiceImageFormat).coreElementForMapServiceImageFormat
    }
}
