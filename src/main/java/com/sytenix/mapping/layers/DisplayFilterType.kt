package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilterType

/**
 * Defines the type of the display filter for a layer. Use each data type to determine if a display filter
 * is an instance of [DisplayFilter] or [ScaleRangeDisplayFilter].
 */
public sealed class DisplayFilterType(
  internal val coreDisplayFilterType: CoreDisplayFilterType
) {

  /**
   * The display filter type is unknown.
   */
  public object Unknown : DisplayFilterType(
    coreDisplayFilterType = CoreDisplayFilterType.UNKNOWN
  )

  /**
   * The display filter type is an instance of [DisplayFilter].
   */
  public object DisplayFilter : DisplayFilterType(
    coreDisplayFilterType = CoreDisplayFilterType.DISPLAYFILTER
  )

  /**
   * The display filter type is an instance of [ScaleRangeDisplayFilter].
   */
  public object ScaleRangeDisplayFilter : DisplayFilterType(
    coreDisplayFilterType = CoreDisplayFilterType.SCALERANGEDISPLAYFILTER
  )

  internal object Factory {
    /**
     * The when has no else branch, so every core enum value needs a case here. Each result is a
     * singleton.
     */
    fun convertToPublic(coreDisplayFilterType: CoreDisplayFilterType) =
      when (coreDisplayFilterType) {
        CoreDisplayFilterType.UNKNOWN -> Unknown
        // Inside this class, DisplayFilter names the nested object, not the filter class.
        CoreDisplayFilterType.DISPLAYFILTER -> DisplayFilter
        CoreDisplayFilterType.SCALERANGEDISPLAYFILTER -> ScaleRangeDisplayFilter
      }
  }
}
