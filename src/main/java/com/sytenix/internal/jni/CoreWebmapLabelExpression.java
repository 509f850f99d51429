package com.sytenix.internal.jni;

/**
 * Java wrapper over a native webmap label expression, a kind of label expression.
 */
public class CoreWebmapLabelExpression extends CoreLabelExpression {

  public CoreWebmapLabelExpression() {
  }

  public CoreWebmapLabelExpression(String webmapExpression) {
    mHandle = nativeCreateWithWebmapExpression(webmapExpression);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreWebmapLabelExpression createCoreWebmapLabelExpressionFromHandle(long handle) {
    CoreWebmapLabelExpression result = null;
    if (handle != 0) {
      result = new CoreWebmapLabelExpression();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLabelExpression.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreateWithWebmapExpression(String webmapExpression);
}
