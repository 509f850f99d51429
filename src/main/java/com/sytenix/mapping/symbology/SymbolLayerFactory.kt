/*
 * Turns a native core symbol layer into the public SymbolLayer subclass named by its type tag, and
 * hands each concrete tag to that subclass's Factory. The base WrappingFactory is given the
 * SymbolLayerImpl constructor, and only the generic SYMBOLLAYER tag goes to the base conversion.
 * SymbolLayer.Factory is an instance of this class, so SymbolLayer.clone also relies on this
 * dispatch.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFillSymbolLayer
import com.sytenix.internal.jni.CoreHatchFillSymbolLayer
import com.sytenix.internal.jni.CoreMarkerSymbolLayer
import com.sytenix.internal.jni.CorePictureFillSymbolLayer
import com.sytenix.internal.jni.CorePictureMarkerSymbolLayer
import com.sytenix.internal.jni.CoreSolidFillSymbolLayer
import com.sytenix.internal.jni.CoreSolidStrokeSymbolLayer
import com.sytenix.internal.jni.CoreStrokeSymbolLayer
import com.sytenix.internal.jni.CoreSymbolLayer
import com.sytenix.internal.jni.CoreSymbolLayerType
import com.sytenix.internal.jni.CoreVectorMarkerSymbolLayer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Converts an internal SymbolLayer to its public [SymbolLayer] counterpart.
 */
internal open class SymbolLayerFactory : WrappingFactory<CoreSymbolLayer, SymbolLayer>(
    ::SymbolLayerImpl
) {
    /**
     * Each branch casts to the core class that its tag names, so a mismatched tag throws
     * ClassCastException. The !! turns a null sub-factory result into a NullPointerException
     * rather than letting null through.
     */
    override fun convertToPublic(coreObject: CoreSymbolLayer?): SymbolLayer? {
        return when (coreObject?.objectType) {
            CoreSymbolLayerType.MARKERSYMBOLLAYER -> {
                MarkerSymbolLayer.Factory.convertToPublic(coreObject as CoreMarkerSymbolLayer)!!
            }
            CoreSymbolLayerType.PICTUREMARKERSYMBOLLAYER -> {
                PictureMarkerSymbolLayer.Factory.convertToPublic(coreObject as CorePictureMarkerSymbolLayer)!!
            }
            CoreSymbolLayerType.SOLIDSTROKESYMBOLLAYER -> {
                SolidStrokeSymbolLayer.Factory.convertToPublic(coreObject as CoreSolidStrokeSymbolLayer)!!
            }
            CoreSymbolLayerType.VECTORMARKERSYMBOLLAYER -> {
                VectorMarkerSymbolLayer.Factory.convertToPublic(coreObject as CoreVectorMarkerSymbolLayer)!!
            }
            CoreSymbolLayerType.FILLSYMBOLLAYER -> {
                FillSymbolLayer.Factory.convertToPublic(coreObject as CoreFillSymbolLayer)!!
            }
            CoreSymbolLayerType.HATCHFILLSYMBOLLAYER -> {
                HatchFillSymbolLayer.Factory.convertToPublic(coreObject as CoreHatchFillSymbolLayer)!!
            }
            CoreSymbolLayerType.PICTUREFILLSYMBOLLAYER -> {
                PictureFillSymbolLayer.Factory.convertToPublic(coreObject as CorePictureFillSymbolLayer)!!
            }
            CoreSymbolLayerType.SOLIDFILLSYMBOLLAYER -> {
                SolidFillSymbolLayer.Factory.convertToPublic(coreObject as CoreSolidFillSymbolLayer)!!
            }
            CoreSymbolLayerType.STROKESYMBOLLAYER -> {
                StrokeSymbolLayer.Factory.convertToPublic(coreObject as CoreStrokeSymbolLayer)!!
            }
            // SYMBOLLAYER has no subclass factory in this switch, so it uses the base
            // WrappingFactory conversion, which was built with ::SymbolLayerImpl.
            CoreSymbolLayerType.SYMBOLLAYER -> {
                super.convertToPublic(coreObject)
            }
            else -> {
                // Reached for a null input, for UNKNOWN and for any other unlisted tag.
                // SymbolLayer.clone applies !! to this result.
                null
            }
        }
    }
}
