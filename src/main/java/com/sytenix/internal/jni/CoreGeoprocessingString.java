package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native geoprocessing string, a kind of geoprocessing parameter.
 */
public class CoreGeoprocessingString extends CoreGeoprocessingParameter {

  public CoreGeoprocessingString() {
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingString(String text) {
    mHandle = nativeCreateWithText(text);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoprocessingString createCoreGeoprocessingStringFromHandle(long handle) {
    CoreGeoprocessingString result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingString();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeoprocessingParameter.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getValue() {
    byte[] bytes = nativeGetValue(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public void setValue(String value) {
    nativeSetValue(getHandle(), value);
  }

  private static native long nativeCreate();
  private static native long nativeCreateWithText(String text);
  private static native byte[] nativeGetValue(long handle);
  private static native void nativeSetValue(long handle, String value);
}
