@file:JvmName("RenderingRuleInfoKt")

package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreElement

/**
 * The core element for a [RenderingRuleInfo]
 */
internal val RenderingRuleInfo.coreElementForRenderingRuleInfo: CoreElement
  get() = CoreElement.fromRenderingRuleInfo(coreRenderingRuleInfo)
