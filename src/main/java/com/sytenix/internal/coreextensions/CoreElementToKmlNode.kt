/*
 * Converts a core element holding a KML node into the public KmlNode via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.kml.KmlNode

internal val coreElementToKmlNode: (CoreElement) -> Any? = { element ->
    KmlNode.Factory.convertToPublic(element.valueAsKMLNode)
}
