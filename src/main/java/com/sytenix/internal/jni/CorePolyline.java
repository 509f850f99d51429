package com.sytenix.internal.jni;

/**
 * Java wrapper over a native polyline, a kind of multipart.
 */
public class CorePolyline extends CoreMultipart {

  public CorePolyline() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CorePolyline createCorePolylineFromHandle(long handle) {
    CorePolyline result = null;
    if (handle != 0) {
      result = new CorePolyline();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometry.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
