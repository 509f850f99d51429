/*
 * Converts a core element's GUID value into the public Guid via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.Guid
import com.sytenix.internal.jni.CoreElement

internal val coreElementToGuid: (CoreElement) -> Any? = { element ->
    Guid.Factory.convertToPublic(element.valueAsGUID)
}
