package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelRemoveDuplicatesStrategy

/**
 * Specifies the duplicate label removal strategy. This defines how to handle duplicate labels when labeling different parts of the same feature.
 */
public sealed class LabelRemoveDuplicatesStrategy
/**
 * Five singletons, each tied to one Core strategy. Factory maps a Core value back to the same
 * singleton, so a round trip preserves identity and both mappings must change together.
 */
protected constructor(
  internal val coreLabelRemoveDuplicatesStrategy: CoreLabelRemoveDuplicatesStrategy
){

  /**
   * Specifies that the label removal strategy is automatic.
   */
  public object Automatic : LabelRemoveDuplicatesStrategy(CoreLabelRemoveDuplicatesStrategy.AUTOMATIC)

  /**
   * Specifies that all duplicate labels within the layer are removed.
   */
  public object All : LabelRemoveDuplicatesStrategy(CoreLabelRemoveDuplicatesStrategy.ALL)

  /**
   * Specifies that any duplicate feature labels belonging to the same feature type are removed.
   */
  public object FeatureType : LabelRemoveDuplicatesStrategy(CoreLabelRemoveDuplicatesStrategy.FEATURETYPE)

  /**
   * Specifies that any duplicate labels belonging to the same label class are removed.
   */
  public object LabelClass : LabelRemoveDuplicatesStrategy(CoreLabelRemoveDuplicatesStrategy.LABELCLASS)

  /**
   * Specifies that no duplicate labels are removed.
   */
  public object None : LabelRemoveDuplicatesStrategy(CoreLabelRemoveDuplicatesStrategy.NONE)

  internal object Factory {
    fun convertToPublic(coreLabelRemoveDuplicatesStrategy: CoreLabelRemoveDuplicatesStrategy): LabelRemoveDuplicatesStrategy {
      // There is no else branch, so the when must cover every Core constant, and a new Core
      // strategy fails compilation here until it is given an object.
      return when (coreLabelRemoveDuplicatesStrategy) {
        CoreLabelRemoveDuplicatesStrategy.AUTOMATIC -> Automatic
        CoreLabelRemoveDuplicatesStrategy.ALL -> All
        CoreLabelRemoveDuplicatesStrategy.FEATURETYPE -> FeatureType
        CoreLabelRemoveDuplicatesStrategy.LABELCLASS -> LabelClass
        CoreLabelRemoveDuplicatesStrategy.NONE -> None
      }
    }
  }
}
