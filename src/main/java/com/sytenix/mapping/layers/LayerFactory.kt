/*
 * Turns a native core layer object into its public Layer wrapper by reading the layer type the
 * core object reports and choosing the matching branch. LayerFactory plugs into ArcGISFactory with
 * CoreLayer as input and Layer as output, and its single override does the dispatch. Each branch
 * casts the core object to the subclass named by its type and hands it to that subclass's own
 * Factory. A null input, or a type with no branch, gives null; a listed type gives a non-null
 * wrapper or throws.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreAnnotationLayer
import com.sytenix.internal.jni.CoreArcGISMapImageLayer
import com.sytenix.internal.jni.CoreArcGISSceneLayer
import com.sytenix.internal.jni.CoreArcGISTiledLayer
import com.sytenix.internal.jni.CoreArcGISVectorTiledLayer
import com.sytenix.internal.jni.CoreBingMapsLayer
import com.sytenix.internal.jni.CoreDimensionLayer
import com.sytenix.internal.jni.CoreENCLayer
import com.sytenix.internal.jni.CoreFeatureCollectionLayer
import com.sytenix.internal.jni.CoreFeatureLayer
import com.sytenix.internal.jni.CoreGroupLayer
import com.sytenix.internal.jni.CoreImageTiledLayer
import com.sytenix.internal.jni.CoreIntegratedMeshLayer
import com.sytenix.internal.jni.CoreKMLLayer
import com.sytenix.internal.jni.CoreLayer
import com.sytenix.internal.jni.CoreLayerType
import com.sytenix.internal.jni.CoreMobileBasemapLayer
import com.sytenix.internal.jni.CoreOpenStreetMapLayer
import com.sytenix.internal.jni.CorePointCloudLayer
import com.sytenix.internal.jni.CoreRasterLayer
import com.sytenix.internal.jni.CoreServiceImageTiledLayer
import com.sytenix.internal.jni.CoreSubtypeFeatureLayer
import com.sytenix.internal.jni.CoreUnknownLayer
import com.sytenix.internal.jni.CoreUnsupportedLayer
import com.sytenix.internal.jni.CoreWMSLayer
import com.sytenix.internal.jni.CoreWMTSLayer
import com.sytenix.internal.jni.CoreWebTiledLayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * A factory for creating Layer objects.
 */
internal open class LayerFactory : ArcGISFactory<CoreLayer, Layer>() {
    /**
     * The result is null only when coreObject is null or its objectType matches no branch below.
     * Each listed branch applies !!, so if a per-type factory returns null, the call throws
     * NullPointerException rather than handing null back to the caller.
     */
    override fun convertToPublic(coreObject: CoreLayer?): Layer? {
        // The safe call turns a null coreObject into a null subject, which equals no branch
        // constant and so falls through to else, returning null without touching the object.
        return when (coreObject?.objectType) {
            // The cast relies on objectType agreeing with the object's runtime class; if a core
            // object reports ANNOTATIONLAYER but is not a CoreAnnotationLayer, this throws
            // ClassCastException, and the same holds for every branch.
            CoreLayerType.ANNOTATIONLAYER -> AnnotationLayer.Factory.convertToPublic(coreObject as CoreAnnotationLayer)!!
            CoreLayerType.ARCGISMAPIMAGELAYER -> ArcGISMapImageLayer.Factory.convertToPublic(
                coreObject as CoreArcGISMapImageLayer
            )!!

            CoreLayerType.ARCGISSCENELAYER -> ArcGISSceneLayer.Factory.convertToPublic(coreObject as CoreArcGISSceneLayer)!!
            CoreLayerType.ARCGISTILEDLAYER -> ArcGISTiledLayer.Factory.convertToPublic(coreObject as CoreArcGISTiledLayer)!!
            CoreLayerType.ARCGISVECTORTILEDLAYER -> ArcGISVectorTiledLayer.Factory.convertToPublic(
                coreObject as CoreArcGISVectorTiledLayer
            )!!

            CoreLayerType.BINGMAPSLAYER -> BingMapsLayer.Factory.convertToPublic(coreObject as CoreBingMapsLayer)!!
            CoreLayerType.DIMENSIONLAYER -> DimensionLayer.Factory.convertToPublic(coreObject as CoreDimensionLayer)!!
            CoreLayerType.ENCLAYER -> EncLayer.Factory.convertToPublic(coreObject as CoreENCLayer)!!
            CoreLayerType.FEATURECOLLECTIONLAYER -> FeatureCollectionLayer.Factory.convertToPublic(
                coreObject as CoreFeatureCollectionLayer
            )!!

            CoreLayerType.FEATURELAYER -> FeatureLayer.Factory.convertToPublic(coreObject as CoreFeatureLayer)!!
            CoreLayerType.GROUPLAYER -> GroupLayer.Factory.convertToPublic(coreObject as CoreGroupLayer)!!
            // Each branch tests a different constant, so the order of the branches does not change
            // which factory is chosen; IMAGETILEDLAYER and SERVICEIMAGETILEDLAYER go to separate
            // factories.
            CoreLayerType.IMAGETILEDLAYER ->
                ImageTiledLayer.Factory.convertToPublic(coreObject as CoreImageTiledLayer)!!

            CoreLayerType.INTEGRATEDMESHLAYER -> IntegratedMeshLayer.Factory.convertToPublic(coreObject as CoreIntegratedMeshLayer)!!
            CoreLayerType.KMLLAYER -> KmlLayer.Factory.convertToPublic(coreObject as CoreKMLLayer)!!
            CoreLayerType.MOBILEBASEMAPLAYER -> MobileBasemapLayer.Factory.convertToPublic(coreObject as CoreMobileBasemapLayer)!!
            CoreLayerType.OPENSTREETMAPLAYER -> OpenStreetMapLayer.Factory.convertToPublic(coreObject as CoreOpenStreetMapLayer)!!
            CoreLayerType.POINTCLOUDLAYER -> PointCloudLayer.Factory.convertToPublic(coreObject as CorePointCloudLayer)!!
            CoreLayerType.RASTERLAYER -> RasterLayer.Factory.convertToPublic(coreObject as CoreRasterLayer)!!
            CoreLayerType.SERVICEIMAGETILEDLAYER -> ServiceImageTiledLayer.Factory.convertToPublic(
                coreObject as CoreServiceImageTiledLayer
            )!!

            CoreLayerType.SUBTYPEFEATURELAYER -> SubtypeFeatureLayer.Factory.convertToPublic(
                coreObject as CoreSubtypeFeatureLayer
            )!!

            // Unknown and unsupported layers still get a wrapper from their own factories, so they
            // do not fall through to null; only types with no branch here do.
            CoreLayerType.UNKNOWNLAYER -> UnknownLayer.Factory.convertToPublic(coreObject as CoreUnknownLayer)!!
            CoreLayerType.UNSUPPORTEDLAYER -> UnsupportedLayer.Factory.convertToPublic(
                coreObject as CoreUnsupportedLayer
            )!!

            CoreLayerType.WEBTILEDLAYER -> WebTiledLayer.Factory.convertToPublic(coreObject as CoreWebTiledLayer)!!
            CoreLayerType.WMSLAYER -> WmsLayer.Factory.convertToPublic(coreObject as CoreWMSLayer)!!
            // Any objectType value not named above reaches the else branch and returns null
            // instead of throwing.
            CoreLayerType.WMTSLAYER -> WmtsLayer.Factory.convertToPublic(coreObject as CoreWMTSLayer)!!
            else -> null
        }
    }
}
