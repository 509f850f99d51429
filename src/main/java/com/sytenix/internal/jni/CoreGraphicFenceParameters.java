package com.sytenix.internal.jni;

/**
 * Java wrapper over a native graphic fence parameters, a kind of fence parameters.
 */
public class CoreGraphicFenceParameters extends CoreFenceParameters {

  public CoreGraphicFenceParameters() {
  }

  public CoreGraphicFenceParameters(CoreArray graphics, double bufferDistance) {
    mHandle = nativeCreateWithGraphics(graphics != null ? graphics.getHandle() : 0, bufferDistance);
  }

  public CoreGraphicFenceParameters(double bufferDistance) {
    mHandle = nativeCreateWithBufferDistance(bufferDistance);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGraphicFenceParameters createCoreGraphicFenceParametersFromHandle(long handle) {
    CoreGraphicFenceParameters result = null;
    if (handle != 0) {
      result = new CoreGraphicFenceParameters();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreFenceParameters.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreVector getGraphics() {
    return CoreVector.createCoreVectorFromHandle(nativeGetGraphics(getHandle()));
  }

  private static native long nativeCreateWithBufferDistance(double bufferDistance);
  private static native long nativeCreateWithGraphics(long graphics, double bufferDistance);
  private static native long nativeGetGraphics(long handle);
}
