package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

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

  public String getCamerasFile() {
    byte[] bytes = nativeGetCamerasFile(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public String getFramesFile() {
    byte[] bytes = nativeGetFramesFile(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public boolean getShareRasterInfo() {
    return nativeGetShareRasterInfo(getHandle());
  }

  public void setCamerasFile(String camerasFile) {
    nativeSetCamerasFile(getHandle(), camerasFile);
  }

  public void setFramesFile(String framesFile) {
    nativeSetFramesFile(getHandle(), framesFile);
  }

  public void setShareRasterInfo(boolean shareRasterInfo) {
    nativeSetShareRasterInfo(getHandle(), shareRasterInfo);
  }

  private static native long nativeCreate();
  private static native byte[] nativeGetCamerasFile(long handle);
  private static native byte[] nativeGetFramesFile(long handle);
  private static native boolean nativeGetShareRasterInfo(long handle);
  private static native void nativeSetCamerasFile(long handle, String camerasFile);
  private static native void nativeSetFramesFile(long handle, String framesFile);
  private static native void nativeSetShareRasterInfo(long handle, boolean shareRasterInfo);
}
