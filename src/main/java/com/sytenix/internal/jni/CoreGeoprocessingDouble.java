package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geoprocessing double, a kind of geoprocessing parameter.
 */
public class CoreGeoprocessingDouble extends CoreGeoprocessingParameter {

  public CoreGeoprocessingDouble() {
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingDouble(double value) {
    mHandle = nativeCreateWithValue(value);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoprocessingDouble createCoreGeoprocessingDoubleFromHandle(long handle) {
    CoreGeoprocessingDouble result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingDouble();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeoprocessingParameter.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getValue() {
    return nativeGetValue(getHandle());
  }

  public void setValue(double value) {
    nativeSetValue(getHandle(), value);
  }

  private static native long nativeCreate();
  private static native long nativeCreateWithValue(double value);
  private static native double nativeGetValue(long handle);
  private static native void nativeSetValue(long handle, double value);
}
