package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelMultipartStrategy

/**
 * Specifies the label multipart strategy. This determines how to compute the location of a labeling anchor for a multipart geometry.
 */
public sealed class LabelMultipartStrategy
/**
 * Each of the five singletons holds one Core strategy. Converting to Core and back through Factory
 * returns the same object, so the pairs here and in Factory must agree.
 */
protected constructor(
  internal val coreLabelMultipartStrategy: CoreLabelMultipartStrategy
) {
  /**
   * Specifies that label multipart strategy is automatic.
   */
  public object Automatic : LabelMultipartStrategy(CoreLabelMultipartStrategy.AUTOMATIC)

  /**
   * Specifies that the location of the labeling anchor will be based on the area of the polygon multipart with the greatest area.
   */
  public object LabelLargest : LabelMultipartStrategy(CoreLabelMultipartStrategy.LABELLARGEST)

  /**
   * Specifies that the location of the labeling anchor will be based on a feature that has a multipart geometry.
   */
  public object LabelPerFeature : LabelMultipartStrategy(CoreLabelMultipartStrategy.LABELPERFEATURE)

  /**
   * Specifies that the location of the labeling anchor will be based on each part of a multipart geometry.
   */
  public object LabelPerPart : LabelMultipartStrategy(CoreLabelMultipartStrategy.LABELPERPART)

  /**
   * Specifies that the location of the labeling anchor will be based on each segment of a multipart geometry.
   */
  public object LabelPerSegment : LabelMultipartStrategy(CoreLabelMultipartStrategy.LABELPERSEGMENT)

  internal object Factory {
    fun convertToPublic(coreLabelMultipartStrategy: CoreLabelMultipartStrategy): LabelMultipartStrategy {
      // The when lists every Core constant and has no else. A Core strategy added later makes this
      // fail to compile instead of silently falling through.
      return when (coreLabelMultipartStrategy) {
        CoreLabelMultipartStrategy.AUTOMATIC -> Automatic
        CoreLabelMultipartStrategy.LABELLARGEST -> LabelLargest
        CoreLabelMultipartStrategy.LABELPERFEATURE -> LabelPerFeature
        CoreLabelMultipartStrategy.LABELPERPART -> LabelPerPart
        CoreLabelMultipartStrategy.LABELPERSEGMENT -> LabelPerSegment
      }
    }
  }
}
