/*
 * Converts a core element holding ID info into the public IdInfo via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.arcgisservices.IdInfo
import com.sytenix.internal.jni.CoreElement

internal val coreElementToIdInfo: (CoreElement) -> Any? = { element ->
    IdInfo.Factory.convertToPublic(element.valueAsIdInfo)
}
