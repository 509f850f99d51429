package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreRendererType

/**
 * Specifies what type the renderer is.
 */
public sealed class RendererType(
  internal val coreRendererType: CoreRendererType
) {

  /**
   * The class breaks renderer type.
   */
  public object ClassBreaksRenderer : RendererType(CoreRendererType.CLASSBREAKSRENDERER)

  /**
   * The dictionary renderer type.
   */
  public object DictionaryRenderer : RendererType(CoreRendererType.DICTIONARYRENDERER)

  /**
   * The simple renderer type.
   */
  public object SimpleRenderer : RendererType(CoreRendererType.SIMPLERENDERER)

  /**
   * The unique value renderer type.
   */
  public object UniqueValueRenderer : RendererType(CoreRendererType.UNIQUEVALUERENDERER)

  /**
   * The unsupported renderer type.
   */
  public object UnsupportedRenderer : RendererType(CoreRendererType.UNSUPPORTEDRENDERER)

  /**
   * The heatmap renderer type.
   */
  public object HeatmapRenderer : RendererType(CoreRendererType.HEATMAPRENDERER)

  /**
   * Unknown renderer.
   */
  public object Unknown : RendererType(CoreRendererType.UNKNOWN)

  internal object Factory {
    /**
     * Unlike RendererFactory, this covers UNKNOWN and maps it to Unknown, so every core renderer
     * type has a public counterpart. There is no else branch, so a new core type must be added
     * here before this compiles.
     */
    fun convertToPublic(coreRendererType: CoreRendererType): RendererType =
      when (coreRendererType) {
        CoreRendererType.CLASSBREAKSRENDERER -> ClassBreaksRenderer
        CoreRendererType.DICTIONARYRENDERER -> DictionaryRenderer
        CoreRendererType.SIMPLERENDERER -> SimpleRenderer
        CoreRendererType.UNIQUEVALUERENDERER -> UniqueValueRenderer
        CoreRendererType.UNSUPPORTEDRENDERER -> UnsupportedRenderer
        CoreRendererType.HEATMAPRENDERER -> HeatmapRenderer
        // Unknown is a real public value here, not a null result.
        CoreRendererType.UNKNOWN -> Unknown
      }
  }
}
