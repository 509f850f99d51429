package com.sytenix.internal.jni;

/**
 * Java wrapper over a native kml polygon style, a kind of kml color style.
 */
public class CoreKMLPolygonStyle extends CoreKMLColorStyle {

  public CoreKMLPolygonStyle() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreKMLPolygonStyle createCoreKMLPolygonStyleFromHandle(long handle) {
    CoreKMLPolygonStyle result = null;
    if (handle != 0) {
      result = new CoreKMLPolygonStyle();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreKMLColorStyle.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
