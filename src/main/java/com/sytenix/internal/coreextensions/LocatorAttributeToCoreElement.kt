/*
 * Casts the argument to LocatorAttribute and returns the CoreElement that its extension property
 * exposes.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.geocode.LocatorAttribute
import com.sytenix.tasks.geocode.coreElementForLocatorAttribute

/**
 * Converts a [LocatorAttribute] to a [CoreElement].
 */
internal object LocatorAttributeToCoreElement : (Any?) -> CoreElement {
    /**
     * The conversion is only reached once the cast to a non-null LocatorAttribute succeeds.
     */
    override fun invoke(p1: Any?): CoreElement = (p1 as LocatorAttribute).coreElementForLocatorAttribute
}
