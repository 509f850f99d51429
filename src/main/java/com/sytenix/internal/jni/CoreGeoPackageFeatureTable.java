package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native geo package feature table, a kind of feature table.
 */
public class CoreGeoPackageFeatureTable extends CoreFeatureTable implements CoreInstanceId {

  public CoreGeoPackageFeatureTable() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoPackageFeatureTable createCoreGeoPackageFeatureTableFromHandle(long handle) {
    CoreGeoPackageFeatureTable result = null;
    if (handle != 0) {
      result = new CoreGeoPackageFeatureTable();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreFeatureTable.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getDescription() {
    byte[] bytes = nativeGetDescription(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreGeoPackage getGeoPackage() {
    return CoreGeoPackage.createCoreGeoPackageFromHandle(nativeGetGeoPackage(getHandle()));
  }

  private static native byte[] nativeGetDescription(long handle);
  private static native long nativeGetGeoPackage(long handle);
}
