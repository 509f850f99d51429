package com.sytenix.internal.jni;

/**
 * Java wrapper over a native contingent range value, a kind of contingent value.
 */
public class CoreContingentRangeValue extends CoreContingentValue implements CoreInstanceId {

  public CoreContingentRangeValue() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreContingentRangeValue createCoreContingentRangeValueFromHandle(long handle) {
    CoreContingentRangeValue result = null;
    if (handle != 0) {
      result = new CoreContingentRangeValue();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreContingentValue.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreElement getMaxValue() {
    return CoreElement.createCoreElementFromHandle(nativeGetMaxValue(getHandle()));
  }

  public CoreElement getMinValue() {
    return CoreElement.createCoreElementFromHandle(nativeGetMinValue(getHandle()));
  }

  private static native long nativeGetMaxValue(long handle);
  private static native long nativeGetMinValue(long handle);
}
