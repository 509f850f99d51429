package com.sytenix.internal.jni;

/**
 * Java wrapper over a native min max stretch parameters, a kind of stretch parameters.
 */
public class CoreMinMaxStretchParameters extends CoreStretchParameters {

  public CoreMinMaxStretchParameters() {
  }

  public CoreMinMaxStretchParameters(CoreVector value, CoreVector value2) {
    mHandle = nativeCreateWithValue(value != null ? value.getHandle() : 0, value2 != null ? value2.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMinMaxStretchParameters createCoreMinMaxStretchParametersFromHandle(long handle) {
    CoreMinMaxStretchParameters result = null;
    if (handle != 0) {
      result = new CoreMinMaxStretchParameters();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreStretchParameters.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreArray getMaxValues() {
    return CoreArray.createFromHandle(nativeGetMaxValues(getHandle()));
  }

  public CoreArray getMinValues() {
    return CoreArray.createFromHandle(nativeGetMinValues(getHandle()));
  }

  private static native long nativeCreateWithValue(long value, long value2);
  private static native long nativeGetMaxValues(long handle);
  private static native long nativeGetMinValues(long handle);
}
