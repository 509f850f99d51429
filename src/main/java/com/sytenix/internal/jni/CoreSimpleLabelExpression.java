package com.sytenix.internal.jni;

/**
 * Java wrapper over a native simple label expression, a kind of label expression.
 */
public class CoreSimpleLabelExpression extends CoreLabelExpression {

  public CoreSimpleLabelExpression() {
  }

  public CoreSimpleLabelExpression(String simpleExpression) {
    mHandle = nativeCreateWithSimpleExpression(simpleExpression);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSimpleLabelExpression createCoreSimpleLabelExpressionFromHandle(long handle) {
    CoreSimpleLabelExpression result = null;
    if (handle != 0) {
      result = new CoreSimpleLabelExpression();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLabelExpression.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreateWithSimpleExpression(String simpleExpression);
}
