package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreRenderingRuleInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides information about a rendering rule for a layer.
 *
 * @property coreRenderingRuleInfo the handler to the wrapped CoreRenderingRuleInfo
 */
class RenderingRuleInfo internal constructor(
  internal val coreRenderingRuleInfo: CoreRenderingRuleInfo
) {
  /**
   * Creates a rendering rule info with the given name.
   *
   * @param name Name for the rendering rule
   */
  constructor(name: String) : this(CoreRenderingRuleInfo(name))

  /**
   * The description of the raster function.
   */
  val description: String
    get() = coreRenderingRuleInfo.description

  /**
   * The help text.
   */
  val help: String
    get() = coreRenderingRuleInfo.help

  /**
   * The name of the layer's rendering rule.
   */
  val name: String
    get() = coreRenderingRuleInfo.name

  /**
   * Factory used for creating RenderingRuleInfo objects.
   */
  internal object Factory : WrappingFactory<CoreRenderingRuleInfo, RenderingRuleInfo>(
    creator = ::RenderingRuleInfo
  )
}
