package com.sytenix.internal.jni;

/**
 * Java wrapper over a native frame camera add rasters parameters, a kind of add rasters
 * parameters.
 */
public class CoreFrameCameraAddRastersParameters extends CoreAddRastersParameters {

  public CoreFrameCameraAddRastersParameters() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFrameCameraAddRastersParameters createCoreFrameCameraAddRastersParametersFromHandle(long handle) {
    CoreFrameCameraAddRastersParameters result = null;
    if (handle != 0) {
      result = new CoreFrameCameraAddRastersParameters();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreAddRastersParameters.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreate();
}
