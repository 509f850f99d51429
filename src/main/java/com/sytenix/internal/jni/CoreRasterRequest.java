package com.sytenix.internal.jni;

/**
 * Java wrapper over a native raster request, a kind of request.
 */
public class CoreRasterRequest extends CoreRequest {

  public CoreRasterRequest() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRasterRequest createCoreRasterRequestFromHandle(long handle) {
    CoreRasterRequest result = null;
    if (handle != 0) {
      result = new CoreRasterRequest();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRequest.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
