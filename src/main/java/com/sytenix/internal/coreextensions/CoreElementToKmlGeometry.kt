/*
 * Converts a core element holding KML geometry into the public KmlGeometry via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.kml.KmlGeometry

internal val coreElementToKmlGeometry: (CoreElement) -> Any? = { element ->
    KmlGeometry.Factory.convertToPublic(element.valueAsKMLGeometry)
}
