package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelStackAlignment

/**
 * Describes how elements are dynamically aligned horizontally.
 *
 */
public sealed class LabelStackAlignment(
  internal val coreLabelStackAlignment: CoreLabelStackAlignment
) {

  /**
   * Select alignment.
   */
  public object Automatic : LabelStackAlignment(CoreLabelStackAlignment.AUTOMATIC)

  /**
   * Preserve dynamic alignment (left, right, center) of the text symbol's [horizontal alignment][com.sytenix.mapping.symbology.TextSymbol.horizontalAlignment].
   */
  public object Dynamic : LabelStackAlignment(CoreLabelStackAlignment.DYNAMIC)

  /**
   * Label alignment is determined by [horizontal alignment][com.sytenix.mapping.symbology.TextSymbol.horizontalAlignment] of the text symbol.
   */
  public object TextSymbol : LabelStackAlignment(CoreLabelStackAlignment.TEXTSYMBOL)

  /**
   * Returns the existing singletons rather than new instances, so callers may compare results with
   * == or === alike.
   */
  public object Factory {
    /**
     * There is no else branch, so every CoreLabelStackAlignment constant needs a mapping here.
     */
    public fun convertToPublic(coreLabelStackAlignment: CoreLabelStackAlignment): LabelStackAlignment =
      when (coreLabelStackAlignment) {
        CoreLabelStackAlignment.AUTOMATIC -> Automatic
        CoreLabelStackAlignment.DYNAMIC -> Dynamic
        // This is the nested TextSymbol object, not the symbology class of the same name.
        CoreLabelStackAlignment.TEXTSYMBOL -> TextSymbol
      }
  }
}
