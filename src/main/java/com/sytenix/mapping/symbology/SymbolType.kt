package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolType

/**
 * The type of a [Symbol].
 */
public sealed class SymbolType(internal val coreSymbolType: CoreSymbolType) {

  /**
   * The symbol type is unknown.
   */
  public object Unknown : SymbolType(CoreSymbolType.UNKNOWN)

  /**
   * The symbol is a [SimpleFillSymbol].
   */
  public object SimpleFillSymbol : SymbolType(CoreSymbolType.SIMPLEFILLSYMBOL)

  /**
   * The symbol is a [SimpleLineSymbol].
   */
  public object SimpleLineSymbol : SymbolType(CoreSymbolType.SIMPLELINESYMBOL)

  /**
   * The symbol is a [SimpleMarkerSymbol].
   */
  public object SimpleMarkerSymbol : SymbolType(CoreSymbolType.SIMPLEMARKERSYMBOL)

  /**
   * The symbol is a [PictureMarkerSymbol].
   */
  public object PictureMarkerSymbol : SymbolType(CoreSymbolType.PICTUREMARKERSYMBOL)

  /**
   * The symbol is a [TextSymbol].
   */
  public object TextSymbol : SymbolType(CoreSymbolType.TEXTSYMBOL)

  /**
   * The symbol is a [SimpleMarkerSceneSymbol].
   */
  public object SimpleMarkerSceneSymbol : SymbolType(CoreSymbolType.SIMPLEMARKERSCENESYMBOL)

  /**
   * The symbol is a [ModelSceneSymbol].
   */
  public object ModelSceneSymbol : SymbolType(CoreSymbolType.MODELSCENESYMBOL)

  /**
   * The symbol is a [DistanceCompositeSceneSymbol].
   */
  public object DistanceCompositeSceneSymbol : SymbolType(CoreSymbolType.DISTANCECOMPOSITESCENESYMBOL)

  /**
   * The symbol is a [UnsupportedSymbol].
   */
  public object UnsupportedSymbol : SymbolType(CoreSymbolType.UNSUPPORTEDSYMBOL)

  /**
   * The symbol is a [CompositeSymbol].
   */
  public object CompositeSymbol : SymbolType(CoreSymbolType.COMPOSITESYMBOL)

  /**
   * The symbol is a [PictureFillSymbol].
   */
  public object PictureFillSymbol : SymbolType(CoreSymbolType.PICTUREFILLSYMBOL)

  /**
   * The symbol is a [MultilayerPointSymbol].
   */
  public object MultilayerPointSymbol : SymbolType(CoreSymbolType.MULTILAYERPOINTSYMBOL)

  /**
   * The symbol is a [MultilayerPolylineSymbol].
   */
  public object MultilayerPolylineSymbol : SymbolType(CoreSymbolType.MULTILAYERPOLYLINESYMBOL)

  /**
   * The symbol is a [MultilayerPolygonSymbol].
   */
  public object MultilayerPolygonSymbol : SymbolType(CoreSymbolType.MULTILAYERPOLYGONSYMBOL)

  /**
   * The SymbolType factory.
   */
  internal object Factory {
    fun convertToPublic(coreSymbolType: CoreSymbolType): SymbolType {
      return when (coreSymbolType) {
        CoreSymbolType.UNKNOWN -> Unknown
        CoreSymbolType.SIMPLEFILLSYMBOL -> SimpleFillSymbol
        CoreSymbolType.SIMPLELINESYMBOL -> SimpleLineSymbol
        CoreSymbolType.SIMPLEMARKERSYMBOL -> SimpleMarkerSymbol
        CoreSymbolType.PICTUREMARKERSYMBOL -> PictureMarkerSymbol
        CoreSymbolType.TEXTSYMBOL -> TextSymbol
        CoreSymbolType.SIMPLEMARKERSCENESYMBOL -> SimpleMarkerSceneSymbol
        CoreSymbolType.MODELSCENESYMBOL -> ModelSceneSymbol
        CoreSymbolType.DISTANCECOMPOSITESCENESYMBOL -> DistanceCompositeSceneSymbol
        CoreSymbolType.UNSUPPORTEDSYMBOL -> UnsupportedSymbol
        CoreSymbolType.COMPOSITESYMBOL -> CompositeSymbol
        CoreSymbolType.PICTUREFILLSYMBOL -> PictureFillSymbol
        CoreSymbolType.MULTILAYERPOINTSYMBOL -> MultilayerPointSymbol
        CoreSymbolType.MULTILAYERPOLYLINESYMBOL -> MultilayerPolylineSymbol
        CoreSymbolType.MULTILAYERPOLYGONSYMBOL -> MultilayerPolygonSymbol
      }
    }
  }
}
