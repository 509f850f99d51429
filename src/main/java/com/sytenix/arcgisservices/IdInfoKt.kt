@file:JvmName("IdInfoKt")

package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreElement

/**
 * The core element created from the core object of this [IdInfo] instance.
 */
internal val IdInfo.coreElementForIdInfo: CoreElement
    get() = CoreElement.fromIdInfo(coreIdInfo)
