package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelExpressionType

/**
 * Specifies the type of label expression.
 */
public sealed class LabelExpressionType
/**
 * Each object carries exactly one Core value, and Factory maps that value back to the same object,
 * so both directions must be edited together.
 */
protected constructor(
  internal val coreLabelExpressionType: CoreLabelExpressionType
) {

  /**
   * Specifies that the object is an [ArcadeLabelExpression].
   */
  public object ArcadeLabelExpression : LabelExpressionType(CoreLabelExpressionType.ARCADELABELEXPRESSION)

  /**
   * Specifies that the object is a [SimpleLabelExpression].
   */
  public object SimpleLabelExpression : LabelExpressionType(CoreLabelExpressionType.SIMPLELABELEXPRESSION)

  /**
   * Specifies that the object is a [WebmapLabelExpression].
   */
  public object WebmapLabelExpression : LabelExpressionType(CoreLabelExpressionType.WEBMAPLABELEXPRESSION)

  internal object Factory {
    fun convertToPublic(coreLabelExpressionType: CoreLabelExpressionType): LabelExpressionType {
      // There is no else branch, so a new Core constant stops compilation here until it is mapped.
      return when (coreLabelExpressionType) {
        CoreLabelExpressionType.ARCADELABELEXPRESSION -> ArcadeLabelExpression
        CoreLabelExpressionType.SIMPLELABELEXPRESSION -> SimpleLabelExpression
        CoreLabelExpressionType.WEBMAPLABELEXPRESSION -> WebmapLabelExpression
      }
    }
  }
}
