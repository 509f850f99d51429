package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native geoprocessing raster, a kind of geoprocessing data file.
 */
public class CoreGeoprocessingRaster extends CoreGeoprocessingDataFile {

  public CoreGeoprocessingRaster() {
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingRaster(String url, String format) {
    mHandle = nativeCreateWithUrl(url, format);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoprocessingRaster createCoreGeoprocessingRasterFromHandle(long handle) {
    CoreGeoprocessingRaster result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingRaster();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeoprocessingParameter.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getFormat() {
    byte[] bytes = nativeGetFormat(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public void setFormat(String format) {
    nativeSetFormat(getHandle(), format);
  }

  private static native long nativeCreate();
  private static native long nativeCreateWithUrl(String url, String format);
  private static native byte[] nativeGetFormat(long handle);
  private static native void nativeSetFormat(long handle, String format);
}
