package com.sytenix.data

import com.sytenix.internal.jni.CoreEditResultType

/**
 * Defines the type of a EditResult object.
 *
 * Instances of [EditResultType] can be converted to and from an equivalent core
 * value:
 *
 * - Convert an instance of [EditResultType] to an equivalent core value by calling
 * .[coreEditResultType].
 * - Convert a [CoreEditResultType] to an equivalent [EditResultType] value by calling
 * .[Factory.convertToPublic].
 */
internal sealed class EditResultType private constructor(
  internal val coreEditResultType : CoreEditResultType
) {
  /**
   * An unknown or invalid feature edit result.
   */
  public object Unknown : EditResultType(CoreEditResultType.UNKNOWN)

  /**
   * The object is a feature edit result.
   */
  public object FeatureEditResult : EditResultType(CoreEditResultType.FEATUREEDITRESULT)

  /**
   * The object is an edit result.
   */
  public object EditResult : EditResultType(CoreEditResultType.EDITRESULT)

  /**
   * Maps each core type to its singleton object. EditResultFactory branches on the core type, so
   * keep these cases matching its routing. With no else branch, a new core constant must be mapped
   * here before this compiles.
   */
  internal object Factory {
    fun convertToPublic(coreEditResultType: CoreEditResultType) : EditResultType {
      return when(coreEditResultType) {
        CoreEditResultType.UNKNOWN -> Unknown
        CoreEditResultType.FEATUREEDITRESULT -> FeatureEditResult
        CoreEditResultType.EDITRESULT -> EditResult
      }
    }
  }

}
