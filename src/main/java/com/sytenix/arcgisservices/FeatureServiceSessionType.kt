/*
 * Maps each core session type to a public singleton, and each singleton keeps its core value for
 * the reverse direction; Factory.convertToPublic picks the singleton that matches a core value.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreFeatureServiceSessionType

/**
 * Enumerates the feature service session types.
 */
public sealed class FeatureServiceSessionType(
   internal val coreFeatureServiceSessionType: CoreFeatureServiceSessionType
) {

   public object Transient : FeatureServiceSessionType(CoreFeatureServiceSessionType.TRANSIENT)

   public object Persistent : FeatureServiceSessionType(CoreFeatureServiceSessionType.PERSISTENT)

   internal object Factory {
      /**
       * The when has no else branch, so it compiles only while these two core values cover every
       * case.
       */
      fun convertToPublic(
         coreFeatureServiceSessionType: CoreFeatureServiceSessionType
      ): FeatureServiceSessionType =
         when (coreFeatureServiceSessionType) {
            CoreFeatureServiceSessionType.TRANSIENT -> Transient
            CoreFeatureServiceSessionType.PERSISTENT -> Persistent
         }
   }
}
