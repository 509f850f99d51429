package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreViewLabelProperties
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides configuration properties for feature labeling.
 */
public class ViewLabelProperties(
  internal val coreViewLabelProperties: CoreViewLabelProperties
) {

  /**
   * Creates an instance of ViewLabelProperties with the specified parameter settings.
   */
  public constructor(
    animationEnabled: Boolean = false,
    labelingEnabled: Boolean = true
  ) : this(CoreViewLabelProperties(animationEnabled, labelingEnabled))

  /**
   * Determines if labels will animate in to view.
   *
   * The default value is `false`.
   */
  public var isAnimationEnabled: Boolean
    get() = coreViewLabelProperties.getIsAnimationEnabled()
    set(value) {
      // The value goes straight to the wrapped core object and nothing is cached here, so the
      // getter always reads back the core state.
      coreViewLabelProperties.setIsAnimationEnabled(value)
    }

  /**
   * Determines if labels will render in the view.
   *
   * The default value is `true`.
   */
  public var isLabelingEnabled: Boolean
    get() = coreViewLabelProperties.getIsLabelingEnabled()
    set(value) {
      // Each setter changes only its own flag. Turning labeling off leaves isAnimationEnabled as
      // it was.
      coreViewLabelProperties.setIsLabelingEnabled(value)
    }

  /**
   * Factory to create [ViewLabelProperties] objects from [CoreViewLabelProperties] objects.
   *
   */
  internal object Factory :
    WrappingFactory<CoreViewLabelProperties, ViewLabelProperties>(::ViewLabelProperties)
}
