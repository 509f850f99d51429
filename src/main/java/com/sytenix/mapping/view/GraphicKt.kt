/*
 * Exposes a graphic's core object as a generic core element.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

internal val Graphic.coreElementForGraphic: CoreElement
    get() = CoreElement.fromGraphic(coreGraphic)
