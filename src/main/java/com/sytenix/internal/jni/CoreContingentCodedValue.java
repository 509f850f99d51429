package com.sytenix.internal.jni;

/**
 * Java wrapper over a native contingent coded value, a kind of contingent value.
 */
public class CoreContingentCodedValue extends CoreContingentValue implements CoreInstanceId {

  public CoreContingentCodedValue() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreContingentCodedValue createCoreContingentCodedValueFromHandle(long handle) {
    CoreContingentCodedValue result = null;
    if (handle != 0) {
      result = new CoreContingentCodedValue();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreContingentValue.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreCodedValue getCodedValue() {
    return CoreCodedValue.createCoreCodedValueFromHandle(nativeGetCodedValue(getHandle()));
  }

  private static native long nativeGetCodedValue(long handle);
}
