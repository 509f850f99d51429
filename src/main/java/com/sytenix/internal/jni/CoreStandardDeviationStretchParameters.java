package com.sytenix.internal.jni;

/**
 * Java wrapper over a native standard deviation stretch parameters, a kind of stretch parameters.
 */
public class CoreStandardDeviationStretchParameters extends CoreStretchParameters {

  public CoreStandardDeviationStretchParameters() {
  }

  public CoreStandardDeviationStretchParameters(double factor) {
    mHandle = nativeCreateWithFactor(factor);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreStandardDeviationStretchParameters createCoreStandardDeviationStretchParametersFromHandle(long handle) {
    CoreStandardDeviationStretchParameters result = null;
    if (handle != 0) {
      result = new CoreStandardDeviationStretchParameters();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreStretchParameters.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getFactor() {
    return nativeGetFactor(getHandle());
  }

  private static native long nativeCreateWithFactor(double factor);
  private static native double nativeGetFactor(long handle);
}
