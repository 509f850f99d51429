/*
 * Converts a core element holding a geotrigger into the public Geotrigger via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.geotriggers.Geotrigger
import com.sytenix.internal.jni.CoreElement

internal val coreElementToGeotrigger: (CoreElement) -> Any? = { element ->
    Geotrigger.Factory.convertToPublic(element.valueAsGeotrigger)
}
