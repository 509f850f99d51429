/*
 * Pairs four core service type constants with singleton objects of a sealed class, and maps core
 * values back to those same singletons.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreServiceType

/**
 * The type of ArcGIS Server service.
 */
public sealed class ServiceType(internal val coreServiceType: CoreServiceType) {

  public object Unknown : ServiceType(CoreServiceType.UNKNOWN)
  public object FeatureService : ServiceType(CoreServiceType.FEATURESERVICE)
  public object ImageService : ServiceType(CoreServiceType.IMAGESERVICE)
  public object MapService : ServiceType(CoreServiceType.MAPSERVICE)

  public object Factory {
    /**
     * The when has no else branch, so adding a core constant stops this from compiling until a
     * matching object and branch exist.
     */
    public fun convertToPublic(coreServiceType: CoreServiceType): ServiceType =
      when (coreServiceType) {
      CoreServiceType.UNKNOWN -> Unknown
      CoreServiceType.FEATURESERVICE -> FeatureService
      CoreServiceType.IMAGESERVICE -> ImageService
      CoreServiceType.MAPSERVICE -> MapService
    }
  }
}
