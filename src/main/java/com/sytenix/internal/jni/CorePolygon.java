package com.sytenix.internal.jni;

/**
 * Java wrapper over a native polygon, a kind of multipart.
 */
public class CorePolygon extends CoreMultipart {

  public CorePolygon() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CorePolygon createCorePolygonFromHandle(long handle) {
    CorePolygon result = null;
    if (handle != 0) {
      result = new CorePolygon();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometry.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CorePolyline toPolyline() {
    return CorePolyline.createCorePolylineFromHandle(nativeToPolyline(getHandle()));
  }

  private static native long nativeToPolyline(long handle);
}
