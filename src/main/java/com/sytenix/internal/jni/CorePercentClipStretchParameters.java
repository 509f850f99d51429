package com.sytenix.internal.jni;

/**
 * Java wrapper over a native percent clip stretch parameters, a kind of stretch parameters.
 */
public class CorePercentClipStretchParameters extends CoreStretchParameters {

  public CorePercentClipStretchParameters() {
  }

  public CorePercentClipStretchParameters(double min, double max) {
    mHandle = nativeCreateWithMin(min, max);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CorePercentClipStretchParameters createCorePercentClipStretchParametersFromHandle(long handle) {
    CorePercentClipStretchParameters result = null;
    if (handle != 0) {
      result = new CorePercentClipStretchParameters();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreStretchParameters.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getMax() {
    return nativeGetMax(getHandle());
  }

  public double getMin() {
    return nativeGetMin(getHandle());
  }

  private static native long nativeCreateWithMin(double min, double max);
  private static native double nativeGetMax(long handle);
  private static native double nativeGetMin(long handle);
}
