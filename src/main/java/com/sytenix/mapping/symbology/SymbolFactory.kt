/*
 * Maps a native core symbol to its public Symbol wrapper by reading the symbol's reported object
 * type and passing it to that subclass's own Factory. The dispatcher keeps no state. Each branch
 * casts the core object to the concrete core class that its type tag names, so the tag and the
 * runtime class must agree or the cast throws ClassCastException.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreCompositeSymbol
import com.sytenix.internal.jni.CoreDistanceCompositeSceneSymbol
import com.sytenix.internal.jni.CoreModelSceneSymbol
import com.sytenix.internal.jni.CoreMultilayerPointSymbol
import com.sytenix.internal.jni.CoreMultilayerPolygonSymbol
import com.sytenix.internal.jni.CoreMultilayerPolylineSymbol
import com.sytenix.internal.jni.CorePictureFillSymbol
import com.sytenix.internal.jni.CorePictureMarkerSymbol
import com.sytenix.internal.jni.CoreSimpleFillSymbol
import com.sytenix.internal.jni.CoreSimpleLineSymbol
import com.sytenix.internal.jni.CoreSimpleMarkerSceneSymbol
import com.sytenix.internal.jni.CoreSimpleMarkerSymbol
import com.sytenix.internal.jni.CoreSymbol
import com.sytenix.internal.jni.CoreSymbolType
import com.sytenix.internal.jni.CoreTextSymbol
import com.sytenix.internal.jni.CoreUnsupportedSymbol
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Open so that it can be extended; it adds no fields and only overrides convertToPublic.
 */
internal open class SymbolFactory : ArcGISFactory<CoreSymbol, Symbol>() {
    /**
     * A null core object has a null objectType, so it falls to the else branch and returns null.
     * Any CoreSymbolType value not listed here also returns null.
     */
    override fun convertToPublic(coreObject: CoreSymbol?): Symbol? = when (coreObject?.objectType) {
        // Each branch asserts the sub-factory result with !!, so a listed type whose factory
        // returns null throws NullPointerException instead of returning null. For example, a core
        // object tagged TEXTSYMBOL goes through TextSymbol.Factory and must come back as a
        // non-null TextSymbol.
        CoreSymbolType.UNSUPPORTEDSYMBOL -> UnsupportedSymbol.Factory.convertToPublic(coreObject as CoreUnsupportedSymbol)!!
        CoreSymbolType.SIMPLEFILLSYMBOL -> SimpleFillSymbol.Factory.convertToPublic(coreObject as CoreSimpleFillSymbol)!!
        CoreSymbolType.PICTUREFILLSYMBOL -> PictureFillSymbol.Factory.convertToPublic(coreObject as CorePictureFillSymbol)!!
        CoreSymbolType.SIMPLELINESYMBOL -> SimpleLineSymbol.Factory.convertToPublic(coreObject as CoreSimpleLineSymbol)!!
        CoreSymbolType.PICTUREMARKERSYMBOL -> PictureMarkerSymbol.Factory.convertToPublic(coreObject as CorePictureMarkerSymbol)!!
        CoreSymbolType.SIMPLEMARKERSYMBOL -> SimpleMarkerSymbol.Factory.convertToPublic(coreObject as CoreSimpleMarkerSymbol)!!
        CoreSymbolType.TEXTSYMBOL -> TextSymbol.Factory.convertToPublic(coreObject as CoreTextSymbol)!!
        CoreSymbolType.MODELSCENESYMBOL -> ModelSceneSymbol.Factory.convertToPublic(coreObject as CoreModelSceneSymbol)!!
        CoreSymbolType.DISTANCECOMPOSITESCENESYMBOL -> DistanceCompositeSceneSymbol.Factory.convertToPublic(coreObject as CoreDistanceCompositeSceneSymbol)!!
        CoreSymbolType.MULTILAYERPOINTSYMBOL -> MultilayerPointSymbol.Factory.convertToPublic(coreObject as CoreMultilayerPointSymbol)!!
        CoreSymbolType.MULTILAYERPOLYGONSYMBOL -> MultilayerPolygonSymbol.Factory.convertToPublic(coreObject as CoreMultilayerPolygonSymbol)!!
        CoreSymbolType.MULTILAYERPOLYLINESYMBOL -> MultilayerPolylineSymbol.Factory.convertToPublic(coreObject as CoreMultilayerPolylineSymbol)!!
        CoreSymbolType.SIMPLEMARKERSCENESYMBOL -> SimpleMarkerSceneSymbol.Factory.convertToPublic(coreObject as CoreSimpleMarkerSceneSymbol)!!
        CoreSymbolType.COMPOSITESYMBOL -> CompositeSymbol.Factory.convertToPublic(coreObject as CoreCompositeSymbol)!!
        else -> null
    }
}
