@file:JvmName("LegendInfoKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

/**
 * Converts from a [LegendInfo] to a [CoreElement].
 */
internal val LegendInfo.coreElementForLegendInfo: CoreElement
    get() = CoreElement.fromLegendInfo(this.coreLegendInfo)
