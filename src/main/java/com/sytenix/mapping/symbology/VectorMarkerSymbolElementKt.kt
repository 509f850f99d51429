/*
 * Adds an internal property that derives a generic core element from the element's core object.
 */
@file:JvmName("VectorMarkerSymbolElementKt")

package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

internal val VectorMarkerSymbolElement.coreElementForVectorMarkerSymbolElement: CoreElement
    get() = CoreElement.fromVectorMarkerSymbolElement(coreVectorMarkerSymbolElement)
