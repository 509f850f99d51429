/*
 * Mirrors the two core transformation-type values as singleton objects, each keeping its core
 * value, while Factory maps a core value back to its singleton.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreDatumTransformationType

/**
 * Describes a datum transformation type. There are two datum types:
 * [GeographicTransformation] and [HorizontalVerticalTransformation].
 */
public sealed class DatumTransformationType(
  internal val coreDatumTransformationType: CoreDatumTransformationType
) {
  public object GeographicTransformation : DatumTransformationType(CoreDatumTransformationType.GEOGRAPHICTRANSFORMATION)

  public object HorizontalVerticalTransformation : DatumTransformationType(CoreDatumTransformationType.HORIZONTALVERTICALTRANSFORMATION)

  public object Factory {
    public fun convertToPublic(
      coreDatumTransformationType: CoreDatumTransformationType
    ): DatumTransformationType {
      // With no else branch this when must name every core constant to compile, so each conversion
      // returns one of the two objects.
      return when (coreDatumTransformationType) {
        CoreDatumTransformationType.GEOGRAPHICTRANSFORMATION -> GeographicTransformation
        CoreDatumTransformationType.HORIZONTALVERTICALTRANSFORMATION -> HorizontalVerticalTransformation
      }
    }
  }
}
