package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geoprocessing date, a kind of geoprocessing parameter.
 */
public class CoreGeoprocessingDate extends CoreGeoprocessingParameter {

  public CoreGeoprocessingDate() {
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingDate(CoreDateTime dateTime) {
    mHandle = nativeCreateWithDateTime(dateTime != null ? dateTime.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoprocessingDate createCoreGeoprocessingDateFromHandle(long handle) {
    CoreGeoprocessingDate result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingDate();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeoprocessingParameter.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreDateTime getValue() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetValue(getHandle()));
  }

  public void setValue(CoreDateTime value) {
    nativeSetValue(getHandle(), value != null ? value.getHandle() : 0);
  }

  private static native long nativeCreate();
  private static native long nativeCreateWithDateTime(long dateTime);
  private static native long nativeGetValue(long handle);
  private static native void nativeSetValue(long handle, long value);
}
