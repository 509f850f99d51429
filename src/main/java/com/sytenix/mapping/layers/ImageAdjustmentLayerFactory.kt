/*
 * Turns a core image adjustment layer into the matching public subclass. It reads the core
 * object's objectType, casts the object to the core class for that type, and delegates to that
 * subclass's Factory. ImageAdjustmentLayer.Factory extends this class, so
 * ImageAdjustmentLayer.clone() resolves its result through this dispatch.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISMapImageLayer
import com.sytenix.internal.jni.CoreArcGISTiledLayer
import com.sytenix.internal.jni.CoreBingMapsLayer
import com.sytenix.internal.jni.CoreImageAdjustmentLayer
import com.sytenix.internal.jni.CoreImageTiledLayer
import com.sytenix.internal.jni.CoreLayerType
import com.sytenix.internal.jni.CoreOpenStreetMapLayer
import com.sytenix.internal.jni.CoreRasterLayer
import com.sytenix.internal.jni.CoreServiceImageTiledLayer
import com.sytenix.internal.jni.CoreWMSLayer
import com.sytenix.internal.jni.CoreWMTSLayer
import com.sytenix.internal.jni.CoreWebTiledLayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * This class implements the factory that will create and return the appropriate sub-class of ImageAdjustmentLayer.
 */
internal open class ImageAdjustmentLayerFactory : ArcGISFactory<CoreImageAdjustmentLayer, ImageAdjustmentLayer>() {

    /**
     * A null coreObject skips the let block, so the result is null. A layer type not listed below
     * also yields null.
     */
    override fun convertToPublic(coreObject: CoreImageAdjustmentLayer?): ImageAdjustmentLayer? =
        coreObject?.let {
            // Each cast relies on objectType agreeing with the core object's runtime class. A
            // mismatch would throw ClassCastException before the subclass factory is called.
            when (coreObject.objectType) {
                // Every branch applies `!!`, so if a subclass factory returns null,
                // NullPointerException is thrown rather than null being returned. For example, a
                // core object reporting WMSLAYER is cast to CoreWMSLayer and wrapped by
                // WmsLayer.Factory.
                CoreLayerType.ARCGISMAPIMAGELAYER ->
                    ArcGISMapImageLayer.Factory.convertToPublic(coreObject as CoreArcGISMapImageLayer)!!
                CoreLayerType.ARCGISTILEDLAYER ->
                    ArcGISTiledLayer.Factory.convertToPublic(coreObject as CoreArcGISTiledLayer)!!
                CoreLayerType.BINGMAPSLAYER ->
                    BingMapsLayer.Factory.convertToPublic(coreObject as CoreBingMapsLayer)!!
                CoreLayerType.IMAGETILEDLAYER ->
                    ImageTiledLayer.Factory.convertToPublic(coreObject as CoreImageTiledLayer)!!
                CoreLayerType.OPENSTREETMAPLAYER ->
                    OpenStreetMapLayer.Factory.convertToPublic(coreObject as CoreOpenStreetMapLayer)!!
                CoreLayerType.RASTERLAYER ->
                    RasterLayer.Factory.convertToPublic(coreObject as CoreRasterLayer)!!
                CoreLayerType.SERVICEIMAGETILEDLAYER ->
                    ServiceImageTiledLayer.Factory.convertToPublic(coreObject as CoreServiceImageTiledLayer)!!
                CoreLayerType.WEBTILEDLAYER ->
                    WebTiledLayer.Factory.convertToPublic(coreObject as CoreWebTiledLayer)!!
                CoreLayerType.WMSLAYER ->
                    WmsLayer.Factory.convertToPublic(coreObject as CoreWMSLayer)!!
                CoreLayerType.WMTSLAYER ->
                    WmtsLayer.Factory.convertToPublic(coreObject as CoreWMTSLayer)!!
                else -> null
            }
        }
}
