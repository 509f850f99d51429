/*
 * Converts a core line symbol to its public subtype by checking the core object's symbol type.
 * Null input, or any type not listed, yields null.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreLineSymbol
import com.sytenix.internal.jni.CoreSimpleLineSymbol
import com.sytenix.internal.jni.CoreSymbolType
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class LineSymbolFactory : ArcGISFactory<CoreLineSymbol, LineSymbol>() {
    override fun convertToPublic(coreObject: CoreLineSymbol?): LineSymbol? {
        return coreObject?.let { core ->
            when (core.objectType) {
                // The !! throws if the simple line factory returns null.
                CoreSymbolType.SIMPLELINESYMBOL -> SimpleLineSymbol.Factory.convertToPublic(core as CoreSimpleLineSymbol)!!
                else -> null
            }
        }
    }
}
