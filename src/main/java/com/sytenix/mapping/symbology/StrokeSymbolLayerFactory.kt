/*
 * Turns a core stroke layer into its public wrapper, picking the subclass from the core object's
 * type; null input or any unlisted type gives null.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSolidStrokeSymbolLayer
import com.sytenix.internal.jni.CoreStrokeSymbolLayer
import com.sytenix.internal.jni.CoreSymbolLayerType
import com.sytenix.internal.wrapping.WrappingFactory

internal open class StrokeSymbolLayerFactory : WrappingFactory<CoreStrokeSymbolLayer, StrokeSymbolLayer>(::StrokeSymbolLayerImpl) {

  override fun convertToPublic(coreObject: CoreStrokeSymbolLayer?): StrokeSymbolLayer? =
    if (coreObject == null) null else when (coreObject.objectType) {
      // Solid strokes are routed to their own factory so the result is a SolidStrokeSymbolLayer.
      CoreSymbolLayerType.SOLIDSTROKESYMBOLLAYER ->
        SolidStrokeSymbolLayer.Factory.convertToPublic((coreObject as CoreSolidStrokeSymbolLayer))!!
      // The base factory wraps plain strokes in StrokeSymbolLayerImpl.
      CoreSymbolLayerType.STROKESYMBOLLAYER -> super.convertToPublic(coreObject)
      else -> null
    }
}
