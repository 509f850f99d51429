/*
 * Turns a core marker symbol layer into its public wrapper by reading the core object's type. The
 * plain marker type goes to the inherited factory, whose creator builds a MarkerSymbolLayerImpl.
 * Picture and vector types go to those classes' own factories, and a null input or any other type
 * yields null.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSymbolLayer
import com.sytenix.internal.jni.CorePictureMarkerSymbolLayer
import com.sytenix.internal.jni.CoreSymbolLayerType
import com.sytenix.internal.jni.CoreVectorMarkerSymbolLayer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The factory class for subclasses of MarkerSymbolLayer.
 */
internal open class MarkerSymbolLayerFactory : WrappingFactory<CoreMarkerSymbolLayer, MarkerSymbolLayer>(
    creator = { MarkerSymbolLayerImpl(it) }
) {
    override fun convertToPublic(coreObject: CoreMarkerSymbolLayer?): MarkerSymbolLayer? {
        var result: MarkerSymbolLayer? = null
        coreObject?.let {
            when (it.objectType) {
                CoreSymbolLayerType.MARKERSYMBOLLAYER -> {
                    result = super.convertToPublic(it)
                }
                CoreSymbolLayerType.PICTUREMARKERSYMBOLLAYER -> {
                    // The cast relies on objectType matching the core class, and !! throws if that
                    // factory returns null.
                    result = PictureMarkerSymbolLayer.Factory.convertToPublic(it as CorePictureMarkerSymbolLayer)!!
                }
                CoreSymbolLayerType.VECTORMARKERSYMBOLLAYER -> {
                    result = VectorMarkerSymbolLayer.Factory.convertToPublic(it as CoreVectorMarkerSymbolLayer)!!
                }
                else -> {
                    result = null
                }
            }
        }
        return result
    }
}
