/*
 * Converts a core element holding a graphic into the public Graphic via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.view.Graphic

internal val coreElementToGraphic: (CoreElement) -> Any? = { element ->
    Graphic.Factory.convertToPublic(element.valueAsGraphic)
}
