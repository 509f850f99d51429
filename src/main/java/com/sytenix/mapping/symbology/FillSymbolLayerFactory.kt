/*
 * Turns a core fill symbol layer into its public wrapper by reading the core object's type. Hatch,
 * picture and solid layers go to their own class factories, while a plain fill layer is wrapped as
 * FillSymbolLayerImpl by the base factory.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFillSymbolLayer
import com.sytenix.internal.jni.CoreHatchFillSymbolLayer
import com.sytenix.internal.jni.CorePictureFillSymbolLayer
import com.sytenix.internal.jni.CoreSolidFillSymbolLayer
import com.sytenix.internal.jni.CoreSymbolLayerType
import com.sytenix.internal.wrapping.WrappingFactory

internal open class FillSymbolLayerFactory :
    WrappingFactory<CoreFillSymbolLayer, FillSymbolLayer>({ FillSymbolLayerImpl(it) }) {
    /**
     * Convert the core object to the public derived type object.
     */
    override fun convertToPublic(coreObject: CoreFillSymbolLayer?): FillSymbolLayer? {
        // A null core object gives null before its type is read.
        if (coreObject == null) return null
        // Any type other than the four listed falls through to null.
        return when (coreObject.objectType) {
            CoreSymbolLayerType.FILLSYMBOLLAYER -> super.convertToPublic(coreObject)
            CoreSymbolLayerType.HATCHFILLSYMBOLLAYER -> {
                // The cast relies on objectType matching the core object's class, and the !!
                // throws if the hatch factory returns null.
                HatchFillSymbolLayer.Factory.convertToPublic(coreObject as CoreHatchFillSymbolLayer)!!
            }

            CoreSymbolLayerType.PICTUREFILLSYMBOLLAYER -> {
                PictureFillSymbolLayer.Factory.convertToPublic(coreObject as CorePictureFillSymbolLayer)!!
            }

            CoreSymbolLayerType.SOLIDFILLSYMBOLLAYER -> {
                SolidFillSymbolLayer.Factory.convertToPublic(coreObject as CoreSolidFillSymbolLayer)!!
            }
            else -> null
        }
    }
}
