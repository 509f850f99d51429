/*
 * Chooses the public marker scene symbol subtype from the core object's symbol type and hands
 * conversion to that subtype's factory. Null input, or any other type, returns null.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSceneSymbol
import com.sytenix.internal.jni.CoreModelSceneSymbol
import com.sytenix.internal.jni.CoreSimpleMarkerSceneSymbol
import com.sytenix.internal.jni.CoreSymbolType
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class MarkerSceneSymbolFactory : ArcGISFactory<CoreMarkerSceneSymbol, MarkerSceneSymbol>() {
    override fun convertToPublic(coreObject: CoreMarkerSceneSymbol?): MarkerSceneSymbol? {
        return coreObject?.let { core ->
            when (core.objectType) {
                // A cast throws if objectType does not match the core class, and !! throws on a
                // null result.
                CoreSymbolType.MODELSCENESYMBOL -> ModelSceneSymbol.Factory.convertToPublic(core as CoreModelSceneSymbol)!!
                CoreSymbolType.SIMPLEMARKERSCENESYMBOL -> SimpleMarkerSceneSymbol.Factory.convertToPublic(core as CoreSimpleMarkerSceneSymbol)!!
                else -> null
            }
        }
    }
}
