package com.sytenix.internal.jni;

/**
 * Java wrapper over a native utility trace conditional expression, a kind of utility trace
 * condition.
 */
public class CoreUtilityTraceConditionalExpression extends CoreUtilityTraceCondition {

  public CoreUtilityTraceConditionalExpression() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUtilityTraceConditionalExpression createCoreUtilityTraceConditionalExpressionFromHandle(long handle) {
    CoreUtilityTraceConditionalExpression result = null;
    if (handle != 0) {
      result = new CoreUtilityTraceConditionalExpression();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreUtilityTraceCondition.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
