@file:JvmName("ArcGISSublayerKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

// wraps this sublayer's core object in a core element
internal val ArcGISSublayer.coreElementForArcGISSublayer: CoreElement
    get() = CoreElement.fromArcGISSublayer(coreArcGISSublayer)
