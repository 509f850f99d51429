package com.sytenix.internal.jni;

/**
 * Java wrapper over a native utility function trace result, a kind of utility trace result.
 */
public class CoreUtilityFunctionTraceResult extends CoreUtilityTraceResult {

  public CoreUtilityFunctionTraceResult() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUtilityFunctionTraceResult createCoreUtilityFunctionTraceResultFromHandle(long handle) {
    CoreUtilityFunctionTraceResult result = null;
    if (handle != 0) {
      result = new CoreUtilityFunctionTraceResult();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreUtilityTraceResult.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreArray getFunctionOutputs() {
    return CoreArray.createFromHandle(nativeGetFunctionOutputs(getHandle()));
  }

  private static native long nativeGetFunctionOutputs(long handle);
}
