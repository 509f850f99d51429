/*
 * Wraps the core layer-info service types as six public singleton objects, one per core value,
 * each keeping its core counterpart in coreArcGISFeatureLayerInfoServiceType for code in this
 * module to read.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreArcGISFeatureLayerInfoServiceType

/**
 * The type of a layer or table of a feature service.
 */
public sealed class ArcGISFeatureLayerInfoServiceType(internal val coreArcGISFeatureLayerInfoServiceType: CoreArcGISFeatureLayerInfoServiceType) {

  public object Unknown : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.UNKNOWN)
  public object Layer : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.LAYER)
  public object Table : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.TABLE)
  public object GroupLayer : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.GROUPLAYER)
  public object AnnotationLayer : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.ANNOTATIONLAYER)
  public object DimensionLayer : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.DIMENSIONLAYER)

  public object Factory {
    /**
     * Turns a core value into its matching object, so LAYER gives Layer. Since the objects are
     * singletons, results can be compared by identity or with is. The when has no else branch, so
     * a new core value needs a new object and branch here.
     */
    public fun convertToPublic(coreArcGISFeatureLayerInfoServiceType: CoreArcGISFeatureLayerInfoServiceType): ArcGISFeatureLayerInfoServiceType =
      when (coreArcGISFeatureLayerInfoServiceType) {
        CoreArcGISFeatureLayerInfoServiceType.UNKNOWN -> Unknown
        CoreArcGISFeatureLayerInfoServiceType.LAYER -> Layer
        CoreArcGISFeatureLayerInfoServiceType.TABLE -> Table
        CoreArcGISFeatureLayerInfoServiceType.GROUPLAYER -> GroupLayer
        CoreArcGISFeatureLayerInfoServiceType.ANNOTATIONLAYER -> AnnotationLayer
        CoreArcGISFeatureLayerInfoServiceType.DIMENSIONLAYER -> DimensionLayer
      }
  }
}
