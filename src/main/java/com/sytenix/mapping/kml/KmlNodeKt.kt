@file:JvmName("KmlNodeKt")

package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreElement

/**
 * The core element for this KML node.
 */
internal val KmlNode.coreElementForKmlNode: CoreElement
    get() = CoreElement.fromKMLNode(coreKmlNode)
