package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreStrokeSymbolLayerCapStyle

/**
 * Describes the way that end caps are drawn at the two endpoints of a line.
 */
public sealed class StrokeSymbolLayerCapStyle(
  @get:JvmSynthetic
  internal val coreStrokeSymbolLayerCapStyle: CoreStrokeSymbolLayerCapStyle
) {

  /**
   * The line ends with a butt cap.
   */
  public object Butt : StrokeSymbolLayerCapStyle(CoreStrokeSymbolLayerCapStyle.BUTT)

  /**
   * The line ends with a round cap.
   */
  public object Round : StrokeSymbolLayerCapStyle(CoreStrokeSymbolLayerCapStyle.ROUND)

  /**
   * The line ends with a square cap.
   */
  public object Square : StrokeSymbolLayerCapStyle(CoreStrokeSymbolLayerCapStyle.SQUARE)

  @Suppress("UNUSED_PARAMETER")
  public object Factory {

    /**
     * JvmSynthetic hides this from Java callers, leaving it for Kotlin wrapping code.
     */
    @JvmSynthetic
    @Suppress("RemoveExplicitTypeArguments")
    public fun convertToPublic(coreStrokeSymbolLayerCapStyle: CoreStrokeSymbolLayerCapStyle): StrokeSymbolLayerCapStyle =
      when (coreStrokeSymbolLayerCapStyle) {

      // Each core value maps to a singleton object, so results can be compared with ===. There is
      // no else branch, so this when only compiles while it covers every core value.
      CoreStrokeSymbolLayerCapStyle.BUTT -> Butt
      CoreStrokeSymbolLayerCapStyle.ROUND -> Round
      CoreStrokeSymbolLayerCapStyle.SQUARE -> Square
    }
  }
}
