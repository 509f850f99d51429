package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geoprocessing boolean, a kind of geoprocessing parameter.
 */
public class CoreGeoprocessingBoolean extends CoreGeoprocessingParameter {

  public CoreGeoprocessingBoolean() {
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingBoolean(boolean value) {
    mHandle = nativeCreateWithValue(value);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoprocessingBoolean createCoreGeoprocessingBooleanFromHandle(long handle) {
    CoreGeoprocessingBoolean result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingBoolean();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeoprocessingParameter.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public boolean getValue() {
    return nativeGetValue(getHandle());
  }

  public void setValue(boolean value) {
    nativeSetValue(getHandle(), value);
  }

  private static native long nativeCreate();
  private static native long nativeCreateWithValue(boolean value);
  private static native boolean nativeGetValue(long handle);
  private static native void nativeSetValue(long handle, boolean value);
}
