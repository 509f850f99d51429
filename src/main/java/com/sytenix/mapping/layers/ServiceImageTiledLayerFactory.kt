/*
 * Converts a core service image tiled layer into its public wrapper by reading the core object's
 * layer type and passing it to the factory of the matching subclass.
 * ServiceImageTiledLayer.Factory inherits this class, so clone() on a service image tiled layer
 * comes back through here to get a wrapper of the right subtype.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreBingMapsLayer
import com.sytenix.internal.jni.CoreLayerType
import com.sytenix.internal.jni.CoreOpenStreetMapLayer
import com.sytenix.internal.jni.CoreServiceImageTiledLayer
import com.sytenix.internal.jni.CoreWebTiledLayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * A factory to convert between the public and internal layers of the SDK for service image tiled layers.
 *
 */
internal open class ServiceImageTiledLayerFactory : ArcGISFactory<CoreServiceImageTiledLayer, ServiceImageTiledLayer>() {
    override fun convertToPublic(coreObject: CoreServiceImageTiledLayer?): ServiceImageTiledLayer? {
        // A null input gives a null objectType and falls to the else branch, returning null; a
        // layer type with no case here also yields null.
        return when (coreObject?.objectType) {
            CoreLayerType.BINGMAPSLAYER -> BingMapsLayer.Factory.convertToPublic(coreObject as CoreBingMapsLayer)!!
            CoreLayerType.OPENSTREETMAPLAYER -> OpenStreetMapLayer.Factory.convertToPublic(coreObject as CoreOpenStreetMapLayer)!!
            CoreLayerType.WEBTILEDLAYER -> WebTiledLayer.Factory.convertToPublic(coreObject as CoreWebTiledLayer)!!
            else -> null
        }
    }
}
