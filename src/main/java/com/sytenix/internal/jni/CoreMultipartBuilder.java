package com.sytenix.internal.jni;

/**
 * Java wrapper over a native multipart builder, a kind of geometry builder.
 */
public class CoreMultipartBuilder extends CoreGeometryBuilder {

  public CoreMultipartBuilder() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMultipartBuilder createCoreMultipartBuilderFromHandle(long handle) {
    CoreMultipartBuilder result = null;
    if (handle != 0) {
      result = new CoreMultipartBuilder();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometryBuilder.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public long addPoint(CorePoint point) {
    return nativeAddPoint(getHandle(), point != null ? point.getHandle() : 0);
  }

  public long addPointXY(double x, double y) {
    return nativeAddPointXY(getHandle(), x, y);
  }

  public long addPointXYZ(double x, double y, double z) {
    return nativeAddPointXYZ(getHandle(), x, y, z);
  }

  public CoreMutablePartCollection getParts() {
    return CoreMutablePartCollection.createCoreMutablePartCollectionFromHandle(nativeGetParts(getHandle()));
  }

  public void setParts(CoreMutablePartCollection mutablePartCollection) {
    nativeSetParts(getHandle(), mutablePartCollection != null ? mutablePartCollection.getHandle() : 0);
  }

  private static native long nativeAddPoint(long handle, long point);
  private static native long nativeAddPointXY(long handle, double x, double y);
  private static native long nativeAddPointXYZ(long handle, double x, double y, double z);
  private static native long nativeGetParts(long handle);
  private static native void nativeSetParts(long handle, long mutablePartCollection);
}
