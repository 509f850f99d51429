package com.sytenix.internal.jni;

/**
 * Java wrapper over a native polygon builder, a kind of multipart builder.
 */
public class CorePolygonBuilder extends CoreMultipartBuilder {

  public CorePolygonBuilder() {
  }

  public CorePolygonBuilder(CorePolygon polygon) {
    mHandle = nativeCreateWithPolygon(polygon != null ? polygon.getHandle() : 0);
  }

  public CorePolygonBuilder(CoreSpatialReference spatialReference) {
    mHandle = nativeCreateWithSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CorePolygonBuilder createCorePolygonBuilderFromHandle(long handle) {
    CorePolygonBuilder result = null;
    if (handle != 0) {
      result = new CorePolygonBuilder();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometryBuilder.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CorePolyline toPolyline() {
    return CorePolyline.createCorePolylineFromHandle(nativeToPolyline(getHandle()));
  }

  private static native long nativeCreateWithPolygon(long polygon);
  private static native long nativeCreateWithSpatialReference(long spatialReference);
  private static native long nativeToPolyline(long handle);
}
