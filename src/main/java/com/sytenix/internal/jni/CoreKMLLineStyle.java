package com.sytenix.internal.jni;

/**
 * Java wrapper over a native kml line style, a kind of kml color style.
 */
public class CoreKMLLineStyle extends CoreKMLColorStyle {

  public CoreKMLLineStyle() {
  }

  public CoreKMLLineStyle(CoreColor color, double width) {
    mHandle = nativeCreateWithColor(color != null ? color.getHandle() : 0, width);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreKMLLineStyle createCoreKMLLineStyleFromHandle(long handle) {
    CoreKMLLineStyle result = null;
    if (handle != 0) {
      result = new CoreKMLLineStyle();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreKMLColorStyle.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getWidth() {
    return nativeGetWidth(getHandle());
  }

  public void setWidth(double width) {
    nativeSetWidth(getHandle(), width);
  }

  private static native long nativeCreateWithColor(long color, double width);
  private static native double nativeGetWidth(long handle);
  private static native void nativeSetWidth(long handle, double width);
}
