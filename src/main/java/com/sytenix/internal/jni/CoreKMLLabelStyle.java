package com.sytenix.internal.jni;

/**
 * Java wrapper over a native kml label style, a kind of kml color style.
 */
public class CoreKMLLabelStyle extends CoreKMLColorStyle {

  public CoreKMLLabelStyle() {
  }

  public CoreKMLLabelStyle(CoreColor color, double scale) {
    mHandle = nativeCreateWithColor(color != null ? color.getHandle() : 0, scale);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreKMLLabelStyle createCoreKMLLabelStyleFromHandle(long handle) {
    CoreKMLLabelStyle result = null;
    if (handle != 0) {
      result = new CoreKMLLabelStyle();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreKMLColorStyle.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getScale() {
    return nativeGetScale(getHandle());
  }

  public void setScale(double scale) {
    nativeSetScale(getHandle(), scale);
  }

  private static native long nativeCreateWithColor(long color, double scale);
  private static native double nativeGetScale(long handle);
  private static native void nativeSetScale(long handle, double scale);
}
