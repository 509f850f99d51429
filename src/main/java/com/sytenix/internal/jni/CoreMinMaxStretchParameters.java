package com.sytenix.internal.jni;

/**
 * Java wrapper over a native min max stretch parameters, a kind of stretch parameters.
 */
public class CoreMinMaxStretchParameters extends CoreStretchParameters {

  public CoreMinMaxStretchParameters() {
  }

  public CoreMinMaxStretchParameters(CoreVector minValues, CoreVector maxValues) {
    mHandle = nativeCreateWithMinValues(minValues != null ? minValues.getHandle() : 0, maxValues != null ? maxValues.getHandle() : 0);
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

  private static native long nativeCreateWithMinValues(long minValues, long maxValues);
  private static native long nativeGetMaxValues(long handle);
  private static native long nativeGetMinValues(long handle);
}
