package com.sytenix.internal.jni;

/**
 * Java wrapper over a native graphics overlay fence parameters, a kind of fence parameters.
 */
public class CoreGraphicsOverlayFenceParameters extends CoreFenceParameters {

  public CoreGraphicsOverlayFenceParameters() {
  }

  public CoreGraphicsOverlayFenceParameters(CoreGraphicsOverlay graphicsOverlay, double bufferDistance) {
    mHandle = nativeCreateWithGraphicsOverlay(graphicsOverlay != null ? graphicsOverlay.getHandle() : 0, bufferDistance);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGraphicsOverlayFenceParameters createCoreGraphicsOverlayFenceParametersFromHandle(long handle) {
    CoreGraphicsOverlayFenceParameters result = null;
    if (handle != 0) {
      result = new CoreGraphicsOverlayFenceParameters();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreFenceParameters.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreGraphicsOverlay getGraphicsOverlay() {
    return CoreGraphicsOverlay.createCoreGraphicsOverlayFromHandle(nativeGetGraphicsOverlay(getHandle()));
  }

  private static native long nativeCreateWithGraphicsOverlay(long graphicsOverlay, double bufferDistance);
  private static native long nativeGetGraphicsOverlay(long handle);
}
