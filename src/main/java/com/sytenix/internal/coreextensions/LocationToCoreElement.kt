/*
 * Converts a Location, received untyped, into its CoreElement through an extension property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.location.Location
import com.sytenix.location.coreElementForLocation

/**
 * Converts a [Location] to a [CoreElement].
 */
internal object LocationToCoreElement : (Any?) -> CoreElement {
    /**
     * A null argument or any non-Location argument fails the cast with an exception.
     */
    override fun invoke(p1: Any?): CoreElement = (p1 as Location).coreElementForLocation
}
