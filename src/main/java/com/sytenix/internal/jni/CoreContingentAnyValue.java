package com.sytenix.internal.jni;

/**
 * Java wrapper over a native contingent any value, a kind of contingent value.
 */
public class CoreContingentAnyValue extends CoreContingentValue implements CoreInstanceId {

  public CoreContingentAnyValue() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreContingentAnyValue createCoreContingentAnyValueFromHandle(long handle) {
    CoreContingentAnyValue result = null;
    if (handle != 0) {
      result = new CoreContingentAnyValue();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreContingentValue.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
