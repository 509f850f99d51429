@file:JvmName("KmlGeometryKt")

package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a core element for the KML geometry.
 */
public val KmlGeometry.coreElementForKmlGeometry: CoreElement
    get() = CoreElement.fromKMLGeometry(coreKmlGeometry)
