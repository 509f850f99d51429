package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreRendererNormalizationType

/**
 * Specifies what normalization type the renderer is using.
 */
public sealed class RendererNormalizationType(
  internal val coreRendererNormalizationType: CoreRendererNormalizationType
) {

  /**
   * Normalized by the value of the field.
   */
  public object ByField : RendererNormalizationType(CoreRendererNormalizationType.BYFIELD)

  /**
   * Normalized by the logarithm of the value of the field.
   */
  public object ByLog : RendererNormalizationType(CoreRendererNormalizationType.BYLOG)

  /**
   * Normalized by the percent of total.
   */
  public object ByPercentOfTotal : RendererNormalizationType(CoreRendererNormalizationType.BYPERCENTOFTOTAL)

  /**
   * No normalization type.
   */
  public object None : RendererNormalizationType(CoreRendererNormalizationType.NONE)

  internal object Factory {
    /**
     * Maps each core normalization value to its singleton. There is no else branch, so a core
     * value with no case here fails to compile instead of being skipped.
     */
    fun convertToPublic(coreRendererNormalizationType: CoreRendererNormalizationType): RendererNormalizationType =
      when (coreRendererNormalizationType) {
        CoreRendererNormalizationType.BYFIELD -> ByField
        CoreRendererNormalizationType.BYLOG -> ByLog
        // Percent of total and by-field are separate modes, not variants of one another.
        CoreRendererNormalizationType.BYPERCENTOFTOTAL -> ByPercentOfTotal
        CoreRendererNormalizationType.NONE -> None
      }
  }
}
