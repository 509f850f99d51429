/*
 * Turns a core fill symbol into its public wrapper by reading its symbol type and handing it to
 * the simple or picture fill factory; null input or any other type returns null.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFillSymbol
import com.sytenix.internal.jni.CorePictureFillSymbol
import com.sytenix.internal.jni.CoreSimpleFillSymbol
import com.sytenix.internal.jni.CoreSymbolType
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class FillSymbolFactory : ArcGISFactory<CoreFillSymbol, FillSymbol>() {
    override fun convertToPublic(coreObject: CoreFillSymbol?): FillSymbol? = when (coreObject?.objectType) {
        // The cast relies on objectType matching the core object's class, and !! makes a null
        // result from the subtype factory throw instead of returning null.
        CoreSymbolType.SIMPLEFILLSYMBOL -> SimpleFillSymbol.Factory.convertToPublic(coreObject as CoreSimpleFillSymbol)!!
        CoreSymbolType.PICTUREFILLSYMBOL -> PictureFillSymbol.Factory.convertToPublic(coreObject as CorePictureFillSymbol)!!
        else -> null
    }
}
