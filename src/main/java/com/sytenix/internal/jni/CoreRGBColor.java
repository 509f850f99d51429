package com.sytenix.internal.jni;

/**
 * Java wrapper over a native rgb color, a kind of color.
 */
public class CoreRGBColor extends CoreColor {

  public CoreRGBColor() {
  }

  public CoreRGBColor(short red, short green, short blue, short alpha) {
    mHandle = nativeCreateWithRed(red, green, blue, alpha);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRGBColor createCoreRGBColorFromHandle(long handle) {
    CoreRGBColor result = null;
    if (handle != 0) {
      result = new CoreRGBColor();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreColor.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public long getRGBA() {
    return nativeGetRGBA(getHandle());
  }

  private static native long nativeCreateWithRed(short red, short green, short blue, short alpha);
  private static native long nativeGetRGBA(long handle);
}
