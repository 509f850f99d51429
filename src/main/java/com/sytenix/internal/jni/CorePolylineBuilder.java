package com.sytenix.internal.jni;

/**
 * Java wrapper over a native polyline builder, a kind of multipart builder.
 */
public class CorePolylineBuilder extends CoreMultipartBuilder {

  public CorePolylineBuilder() {
  }

  public CorePolylineBuilder(CorePolyline polyline) {
    mHandle = nativeCreateWithPolyline(polyline != null ? polyline.getHandle() : 0);
  }

  public CorePolylineBuilder(CoreSpatialReference spatialReference) {
    mHandle = nativeCreateWithSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CorePolylineBuilder createCorePolylineBuilderFromHandle(long handle) {
    CorePolylineBuilder result = null;
    if (handle != 0) {
      result = new CorePolylineBuilder();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometryBuilder.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreateWithPolyline(long polyline);
  private static native long nativeCreateWithSpatialReference(long spatialReference);
}
