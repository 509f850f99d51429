package com.sytenix.internal.jni;

/**
 * Java wrapper over a native image request, a kind of request.
 */
public class CoreImageRequest extends CoreRequest {

  public CoreImageRequest() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreImageRequest createCoreImageRequestFromHandle(long handle) {
    CoreImageRequest result = null;
    if (handle != 0) {
      result = new CoreImageRequest();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRequest.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
