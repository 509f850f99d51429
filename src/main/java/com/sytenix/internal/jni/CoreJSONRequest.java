package com.sytenix.internal.jni;

/**
 * Java wrapper over a native json request, a kind of request.
 */
public class CoreJSONRequest extends CoreRequest {

  public CoreJSONRequest() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreJSONRequest createCoreJSONRequestFromHandle(long handle) {
    CoreJSONRequest result = null;
    if (handle != 0) {
      result = new CoreJSONRequest();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRequest.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
