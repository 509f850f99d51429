package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceConditionalExpression

/**
 * A single conditional expression based on attributes or categories of the network.
 */
public sealed class UtilityTraceConditionalExpression(internal val coreUtilityTraceConditionalExpression: CoreUtilityTraceConditionalExpression) :
  UtilityTraceCondition(coreUtilityTraceConditionalExpression) {
  /**
   * Uses the shared factory, which picks the subclass from the core object's type.
   */
  public object Factory : UtilityTraceConditionalExpressionFactory()
}
