package com.sytenix.internal.jni;

/**
 * Java wrapper over a native contingent null value, a kind of contingent value.
 */
public class CoreContingentNullValue extends CoreContingentValue implements CoreInstanceId {

  public CoreContingentNullValue() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreContingentNullValue createCoreContingentNullValueFromHandle(long handle) {
    CoreContingentNullValue result = null;
    if (handle != 0) {
      result = new CoreContingentNullValue();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreContingentValue.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
