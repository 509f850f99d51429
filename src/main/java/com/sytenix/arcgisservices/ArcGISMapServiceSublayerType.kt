/*
 * Wraps the core map-service sublayer types as six public singleton objects, one per core value,
 * each keeping its core counterpart in coreArcGISMapServiceSublayerType for code in this module to
 * read.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreArcGISMapServiceSublayerType

/**
 * The type of a sublayer of a map service.
 */
public sealed class ArcGISMapServiceSublayerType(internal val coreArcGISMapServiceSublayerType: CoreArcGISMapServiceSublayerType) {

  public object Unknown : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.UNKNOWN)
  public object FeatureLayer : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.FEATURELAYER)
  public object Table : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.TABLE)
  public object GroupLayer : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.GROUPLAYER)
  public object RasterLayer : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.RASTERLAYER)
  public object NetworkAnalysisLayer : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.NETWORKANALYSISLAYER)

  public object Factory {
    /**
     * Turns a core value into its matching object, so RASTERLAYER gives RasterLayer. The when has
     * no else branch, so a value added to the core type needs its own object and branch here.
     */
    public fun convertToPublic(coreArcGISMapServiceSublayerType: CoreArcGISMapServiceSublayerType): ArcGISMapServiceSublayerType =
      when (coreArcGISMapServiceSublayerType) {
        CoreArcGISMapServiceSublayerType.UNKNOWN -> Unknown
        CoreArcGISMapServiceSublayerType.FEATURELAYER -> FeatureLayer
        CoreArcGISMapServiceSublayerType.TABLE -> Table
        CoreArcGISMapServiceSublayerType.GROUPLAYER -> GroupLayer
        CoreArcGISMapServiceSublayerType.RASTERLAYER -> RasterLayer
        CoreArcGISMapServiceSublayerType.NETWORKANALYSISLAYER -> NetworkAnalysisLayer
      }
  }
}
