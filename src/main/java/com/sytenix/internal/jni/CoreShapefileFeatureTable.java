package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native shapefile feature table, a kind of feature table.
 */
public class CoreShapefileFeatureTable extends CoreFeatureTable implements CoreInstanceId {

  public CoreShapefileFeatureTable() {
  }

  public CoreShapefileFeatureTable(String shapefilePath) {
    mHandle = nativeCreateWithShapefilePath(shapefilePath);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreShapefileFeatureTable createCoreShapefileFeatureTableFromHandle(long handle) {
    CoreShapefileFeatureTable result = null;
    if (handle != 0) {
      result = new CoreShapefileFeatureTable();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreFeatureTable.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreShapefileInfo getInfo() {
    return CoreShapefileInfo.createCoreShapefileInfoFromHandle(nativeGetInfo(getHandle()));
  }

  public String getPath() {
    byte[] bytes = nativeGetPath(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public boolean getSpatialIndexEnabled() {
    return nativeGetSpatialIndexEnabled(getHandle());
  }

  private static native long nativeCreateWithShapefilePath(String shapefilePath);
  private static native long nativeGetInfo(long handle);
  private static native byte[] nativeGetPath(long handle);
  private static native boolean nativeGetSpatialIndexEnabled(long handle);
}
