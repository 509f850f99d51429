/*
 * Turns a core image tiled layer into its public wrapper: it reads the core object's layer type,
 * casts the object to the matching core subtype and hands it to that subtype's own factory.
 * ImageTiledLayer.clone reaches the right subclass through this dispatch.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISTiledLayer
import com.sytenix.internal.jni.CoreBingMapsLayer
import com.sytenix.internal.jni.CoreImageTiledLayer
import com.sytenix.internal.jni.CoreLayerType
import com.sytenix.internal.jni.CoreOpenStreetMapLayer
import com.sytenix.internal.jni.CoreServiceImageTiledLayer
import com.sytenix.internal.jni.CoreWMTSLayer
import com.sytenix.internal.jni.CoreWebTiledLayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Factory object for creating instances of [ImageTiledLayer] classes.
 */
internal open class ImageTiledLayerFactory : ArcGISFactory<CoreImageTiledLayer, ImageTiledLayer>() {

    /**
     * Converts a core object to a [ImageTiledLayer].
     */
    override fun convertToPublic(coreObject: CoreImageTiledLayer?): ImageTiledLayer? {
        // A null input gives a null objectType, which matches no branch, so the result is null, as
        // for any unlisted type.
        return when (coreObject?.objectType) {
            CoreLayerType.ARCGISTILEDLAYER -> {
                // Each typed branch asserts non-null with !!, so a subtype factory returning null
                // throws here.
                ArcGISTiledLayer.Factory.convertToPublic(coreObject as CoreArcGISTiledLayer)!!
            }
            CoreLayerType.BINGMAPSLAYER -> {
                BingMapsLayer.Factory.convertToPublic(coreObject as CoreBingMapsLayer)!!
            }
            CoreLayerType.OPENSTREETMAPLAYER -> {
                OpenStreetMapLayer.Factory.convertToPublic(coreObject as CoreOpenStreetMapLayer)!!
            }
            CoreLayerType.SERVICEIMAGETILEDLAYER -> {
                ServiceImageTiledLayer.Factory.convertToPublic(coreObject as CoreServiceImageTiledLayer)!!
            }
            CoreLayerType.WEBTILEDLAYER -> {
                WebTiledLayer.Factory.convertToPublic(coreObject as CoreWebTiledLayer)!!
            }
            CoreLayerType.WMTSLAYER -> {
                WmtsLayer.Factory.convertToPublic(coreObject as CoreWMTSLayer)!!
            }
            CoreLayerType.IMAGETILEDLAYER -> {
                // This branch has no cast and no !!, so CustomTiledLayer's null result passes
                // through unchanged.
                CustomTiledLayer.Factory.convertToPublic(coreObject)
            }
            else -> {
                null
            }
        }
    }
}
