package com.sytenix.internal.jni;

/**
 * Java wrapper over a native histogram equalization stretch parameters, a kind of stretch
 * parameters.
 */
public class CoreHistogramEqualizationStretchParameters extends CoreStretchParameters {

  public CoreHistogramEqualizationStretchParameters() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreHistogramEqualizationStretchParameters createCoreHistogramEqualizationStretchParametersFromHandle(long handle) {
    CoreHistogramEqualizationStretchParameters result = null;
    if (handle != 0) {
      result = new CoreHistogramEqualizationStretchParameters();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreStretchParameters.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreate();
}
