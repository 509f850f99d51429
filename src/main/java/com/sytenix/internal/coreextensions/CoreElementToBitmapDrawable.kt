/*
 * Decodes a core element's image bytes into a BitmapDrawable.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement

internal val coreElementToBitmapDrawable: (CoreElement) -> Any? = { element ->
    element.valueAsImage.bitmapDrawable
}
