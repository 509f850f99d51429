package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCDisplayCategories
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Objects of this class determine whether features symbolized with a particular symbology display category should be shown.
 *
 * Each of these settings corresponds to one of the three symbology display categories defined by the S52 Presentation Library.
 */
public class EncDisplayCategories internal constructor(
  internal val coreEncDisplayCategories: CoreENCDisplayCategories
) {

  /**
   * When enabled, the base display category should be shown.
   *
   * When this category is disabled, the caller should not render features symbolized with the base display category,
   * except for the sounding and navigational aid symbols, which must be displayed regardless.
   */
  public var isDisplayBaseEnabled: Boolean
    get() = coreEncDisplayCategories.displayBase
    set(value) {
      // No state is kept in this class. Each setter writes straight to the core object, and each
      // getter reads back whatever the core object holds.
      coreEncDisplayCategories.displayBase = value
    }

  /**
   * When enabled, the other display category should be shown.
   *
   * When this category is disabled, the caller should not render features symbolized with the other display
   * category, except for the text symbols, which shall be displayed regardless.
   */
  public var isOtherDisplayEnabled: Boolean
    get() = coreEncDisplayCategories.otherDisplay
    set(value) {
      // Writes through to the core object, the same way as the base category.
      coreEncDisplayCategories.otherDisplay = value
    }

  /**
   * When enabled, the standard display category should be shown.
   *
   * When this category is disabled, the caller should not render features symbolized with the standard display
   * category, as well as quality of data symbols.
   */
  public var isStandardDisplayEnabled: Boolean
    get() = coreEncDisplayCategories.standardDisplay
    set(value) {
      // Writes through to the core object, the same way as the base category.
      coreEncDisplayCategories.standardDisplay = value
    }

  /**
   * Each conversion through this factory builds a wrapper around the given core object, so all
   * wrappers of one core object see the same flags.
   */
  internal object Factory : WrappingFactory<CoreENCDisplayCategories, EncDisplayCategories>({ EncDisplayCategories(it) })
}
