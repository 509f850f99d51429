/*
 * Turns a core feature layer into its public FeatureLayer wrapper according to the core object's
 * layer type. Plain feature layers go through the caching base factory, which builds a
 * FeatureLayerImpl. Subtype feature layers go to SubtypeFeatureLayer's own factory.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreFeatureLayer
import com.sytenix.internal.jni.CoreLayerType
import com.sytenix.internal.jni.CoreSubtypeFeatureLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

internal open class FeatureLayerFactory : WrapperCachingFactory<CoreFeatureLayer, FeatureLayer>({ layer, cache ->
    FeatureLayerImpl(layer, cache)
}) {
    override fun convertToPublic(coreObject: CoreFeatureLayer?): FeatureLayer? =
        when (coreObject?.objectType) {
            CoreLayerType.FEATURELAYER -> super.convertToPublic(coreObject)
            // A null input or any other layer type gives null. Here `!!` throws
            // NullPointerException if the subtype factory returns null.
            CoreLayerType.SUBTYPEFEATURELAYER -> SubtypeFeatureLayer.Factory.convertToPublic(coreObject as CoreSubtypeFeatureLayer)!!
            else -> null
        }
}
