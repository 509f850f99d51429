package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * Converts this [UtilityPropagator] to a [CoreElement].
 *
 * @return The corresponding core element.
 */
internal val UtilityPropagator.coreElementForUtilityPropagator: CoreElement
    get() = CoreElement.fromUtilityPropagator(coreUtilityPropagator)
