package com.sytenix.internal.jni;

/**
 * Java wrapper over a native expression popup element, a kind of popup element.
 */
public class CoreExpressionPopupElement extends CorePopupElement {

  public CoreExpressionPopupElement() {
  }

  public CoreExpressionPopupElement(CorePopupExpression popupExpression) {
    mHandle = nativeCreateWithPopupExpression(popupExpression != null ? popupExpression.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreExpressionPopupElement createCoreExpressionPopupElementFromHandle(long handle) {
    CoreExpressionPopupElement result = null;
    if (handle != 0) {
      result = new CoreExpressionPopupElement();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CorePopupElement.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CorePopupExpression getPopupExpression() {
    return CorePopupExpression.createCorePopupExpressionFromHandle(nativeGetPopupExpression(getHandle()));
  }

  public void setPopupExpression(CorePopupExpression popupExpression) {
    nativeSetPopupExpression(getHandle(), popupExpression != null ? popupExpression.getHandle() : 0);
  }

  private static native long nativeCreateWithPopupExpression(long popupExpression);
  private static native long nativeGetPopupExpression(long handle);
  private static native void nativeSetPopupExpression(long handle, long popupExpression);
}
