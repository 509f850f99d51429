package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geoprocessing long, a kind of geoprocessing parameter.
 */
public class CoreGeoprocessingLong extends CoreGeoprocessingParameter {

  public CoreGeoprocessingLong() {
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingLong(int value) {
    mHandle = nativeCreateWithValue(value);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoprocessingLong createCoreGeoprocessingLongFromHandle(long handle) {
    CoreGeoprocessingLong result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingLong();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeoprocessingParameter.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public int getValue() {
    return nativeGetValue(getHandle());
  }

  public void setValue(int value) {
    nativeSetValue(getHandle(), value);
  }

  private static native long nativeCreate();
  private static native long nativeCreateWithValue(int value);
  private static native int nativeGetValue(long handle);
  private static native void nativeSetValue(long handle, int value);
}
