package com.sytenix.internal.jni;

/**
 * Java wrapper over a native utility trace or condition, a kind of utility trace conditional
 * expression.
 */
public class CoreUtilityTraceOrCondition extends CoreUtilityTraceConditionalExpression {

  public CoreUtilityTraceOrCondition() {
  }

  public CoreUtilityTraceOrCondition(CoreUtilityTraceConditionalExpression utilityTraceConditionalExpression, CoreUtilityTraceConditionalExpression utilityTraceConditionalExpression2) {
    mHandle = nativeCreateWithUtilityTraceConditionalExpression(utilityTraceConditionalExpression != null ? utilityTraceConditionalExpression.getHandle() : 0, utilityTraceConditionalExpression2 != null ? utilityTraceConditionalExpression2.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUtilityTraceOrCondition createCoreUtilityTraceOrConditionFromHandle(long handle) {
    CoreUtilityTraceOrCondition result = null;
    if (handle != 0) {
      result = new CoreUtilityTraceOrCondition();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreUtilityTraceCondition.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreUtilityTraceConditionalExpression getLeftExpression() {
    return CoreUtilityTraceConditionalExpression.createCoreUtilityTraceConditionalExpressionFromHandle(nativeGetLeftExpression(getHandle()));
  }

  public CoreUtilityTraceConditionalExpression getRightExpression() {
    return CoreUtilityTraceConditionalExpression.createCoreUtilityTraceConditionalExpressionFromHandle(nativeGetRightExpression(getHandle()));
  }

  private static native long nativeCreateWithUtilityTraceConditionalExpression(long utilityTraceConditionalExpression, long utilityTraceConditionalExpression2);
  private static native long nativeGetLeftExpression(long handle);
  private static native long nativeGetRightExpression(long handle);
}
