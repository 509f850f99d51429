package com.sytenix.internal.jni;

/**
 * Java wrapper over a native utility element trace result, a kind of utility trace result.
 */
public class CoreUtilityElementTraceResult extends CoreUtilityTraceResult {

  public CoreUtilityElementTraceResult() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUtilityElementTraceResult createCoreUtilityElementTraceResultFromHandle(long handle) {
    CoreUtilityElementTraceResult result = null;
    if (handle != 0) {
      result = new CoreUtilityElementTraceResult();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreUtilityTraceResult.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreVector getElements() {
    return CoreVector.createCoreVectorFromHandle(nativeGetElements(getHandle()));
  }

  private static native long nativeGetElements(long handle);
}
