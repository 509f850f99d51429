/*
 * Converts a core element holding a sublayer into the public ArcGISSublayer through that type's
 * factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.ArcGISSublayer

internal val coreElementToArcGISSublayer: (CoreElement) -> Any? = { element ->
    ArcGISSublayer.Factory.convertToPublic(element.valueAsArcGISSublayer)
}
