/*
 * Converts a core marker symbol to a picture, simple or text marker wrapper by dispatching on its
 * symbol type to that subtype's factory. Null input, or other types, gives null.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSymbol
import com.sytenix.internal.jni.CorePictureMarkerSymbol
import com.sytenix.internal.jni.CoreSimpleMarkerSymbol
import com.sytenix.internal.jni.CoreSymbolType
import com.sytenix.internal.jni.CoreTextSymbol
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class MarkerSymbolFactory : ArcGISFactory<CoreMarkerSymbol, MarkerSymbol>() {
    override fun convertToPublic(coreObject: CoreMarkerSymbol?): MarkerSymbol? {
        return coreObject?.let { core ->
            when (core.objectType) {
                // Each cast relies on objectType naming the object's real core class. The !! makes
                // a null from a delegate factory throw.
                CoreSymbolType.PICTUREMARKERSYMBOL -> PictureMarkerSymbol.Factory.convertToPublic(core as CorePictureMarkerSymbol)!!
                CoreSymbolType.SIMPLEMARKERSYMBOL -> SimpleMarkerSymbol.Factory.convertToPublic(core as CoreSimpleMarkerSymbol)!!
                CoreSymbolType.TEXTSYMBOL -> TextSymbol.Factory.convertToPublic(core as CoreTextSymbol)!!
                else -> null
            }
        }
    }
}
