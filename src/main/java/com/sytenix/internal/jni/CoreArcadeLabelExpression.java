package com.sytenix.internal.jni;

/**
 * Java wrapper over a native arcade label expression, a kind of label expression.
 */
public class CoreArcadeLabelExpression extends CoreLabelExpression {

  public CoreArcadeLabelExpression() {
  }

  public CoreArcadeLabelExpression(CoreArcadeExpression arcadeExpression) {
    mHandle = nativeCreateWithArcadeExpression(arcadeExpression != null ? arcadeExpression.getHandle() : 0);
  }

  public CoreArcadeLabelExpression(String arcadeString) {
    mHandle = nativeCreateWithArcadeString(arcadeString);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreArcadeLabelExpression createCoreArcadeLabelExpressionFromHandle(long handle) {
    CoreArcadeLabelExpression result = null;
    if (handle != 0) {
      result = new CoreArcadeLabelExpression();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLabelExpression.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreateWithArcadeExpression(long arcadeExpression);
  private static native long nativeCreateWithArcadeString(String arcadeString);
}
