/*
 * Converts core web tiled layers to public wrappers by dispatching on their runtime layer type to
 * the matching subclass factory.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreLayerType
import com.sytenix.internal.jni.CoreOpenStreetMapLayer
import com.sytenix.internal.jni.CoreWebTiledLayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Open so that WebTiledLayer.Factory can extend it.
 */
internal open class WebTiledLayerFactory : ArcGISFactory<CoreWebTiledLayer, WebTiledLayer>() {

    /**
     * Converts a `CoreWebTiledLayer` to a `WebTiledLayer`.
     */
    override fun convertToPublic(coreObject: CoreWebTiledLayer?): WebTiledLayer? =
        coreObject?.let {
            // Any layer type other than the two below yields null rather than throwing.
            when (it.objectType) {
                CoreLayerType.OPENSTREETMAPLAYER -> {
                    // The cast relies on objectType; !! throws if the OpenStreetMap factory
                    // returns null.
                    OpenStreetMapLayer.Factory.convertToPublic(it as CoreOpenStreetMapLayer)!!
                }
                CoreLayerType.WEBTILEDLAYER -> {
                    CustomWebTiledLayer.Factory.convertToPublic(it)
                }
                else -> null
            }
        }
}
