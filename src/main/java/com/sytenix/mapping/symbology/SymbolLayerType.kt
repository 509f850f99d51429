package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolLayerType

/*
* Specifies symbol layer types.
*/
public sealed class SymbolLayerType constructor(internal val coreSymbolLayerType: CoreSymbolLayerType) {

    /*
    * Specifies the symbol layer type is unknown.
    * */
    public object Unknown : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.UNKNOWN)

    /*
    * Specifies the symbol layer type symbol.
    * */
    public object SymbolLayer : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.SYMBOLLAYER)

    /*
    * Specifies the symbol layer type marker.
    * */
    public object MarkerSymbolLayer : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.MARKERSYMBOLLAYER)

    /*
    * Specifies the symbol layer type vector marker.
    * */
    public object VectorMarkerSymbolLayer : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.VECTORMARKERSYMBOLLAYER)

    /*
    * Symbol layer of type stroke.
    * */
    public object StrokeSymbolLayer : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.STROKESYMBOLLAYER)

    /*
    * Symbol layer of type solid stroke.
    * */
    public object SolidStrokeSymbolLayer : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.SOLIDSTROKESYMBOLLAYER)

    /*
    * Symbol layer of type picture marker.
    * */
    public object PictureMarkerSymbolLayer : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.PICTUREMARKERSYMBOLLAYER)

    /*
    * Symbol layer of type fill.
    * */
    public object FillSymbolLayer : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.FILLSYMBOLLAYER)

    /*
    * Symbol layer of type solid fill.
    * */
    public object SolidFillSymbolLayer : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.SOLIDFILLSYMBOLLAYER)

    /*
    * Symbol layer of type picture fill.
    * */
    public object PictureFillSymbolLayer : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.PICTUREFILLSYMBOLLAYER)

    /*
    * Symbol layer of type hatch fill.
    * */
    public object HatchFillSymbolLayer : SymbolLayerType(coreSymbolLayerType = CoreSymbolLayerType.HATCHFILLSYMBOLLAYER)

    /**
     * Reverse mapping from a core value to its singleton. Each object stores exactly the core
     * value that maps back to it, so a conversion in either direction round-trips.
     */
    internal object Factory {
        fun convertToPublic(coreSymbolLayerType: CoreSymbolLayerType) : SymbolLayerType {
            // There is no else branch, so this when must cover every CoreSymbolLayerType value.
            // Adding a value to the core enum stops compilation here until it is mapped, and the
            // result is never null.
            return when (coreSymbolLayerType) {
                // UNKNOWN maps to a real object here, unlike SymbolLayerFactory, which returns
                // null for a layer of that type.
                CoreSymbolLayerType.UNKNOWN -> Unknown
                CoreSymbolLayerType.SYMBOLLAYER -> SymbolLayer
                CoreSymbolLayerType.MARKERSYMBOLLAYER -> MarkerSymbolLayer
                CoreSymbolLayerType.VECTORMARKERSYMBOLLAYER -> VectorMarkerSymbolLayer
                CoreSymbolLayerType.STROKESYMBOLLAYER -> StrokeSymbolLayer
                CoreSymbolLayerType.SOLIDSTROKESYMBOLLAYER -> SolidStrokeSymbolLayer
                CoreSymbolLayerType.PICTUREMARKERSYMBOLLAYER -> PictureMarkerSymbolLayer
                CoreSymbolLayerType.FILLSYMBOLLAYER -> FillSymbolLayer
                CoreSymbolLayerType.SOLIDFILLSYMBOLLAYER -> SolidFillSymbolLayer
                CoreSymbolLayerType.PICTUREFILLSYMBOLLAYER -> PictureFillSymbolLayer
                CoreSymbolLayerType.HATCHFILLSYMBOLLAYER -> HatchFillSymbolLayer
            }
        }
    }

}
