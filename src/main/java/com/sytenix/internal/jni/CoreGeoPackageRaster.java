package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native geo package raster, a kind of raster.
 */
public class CoreGeoPackageRaster extends CoreRaster {

  public CoreGeoPackageRaster() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoPackageRaster createCoreGeoPackageRasterFromHandle(long handle) {
    CoreGeoPackageRaster result = null;
    if (handle != 0) {
      result = new CoreGeoPackageRaster();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRaster.nativeDestroy(result.mHandle);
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
