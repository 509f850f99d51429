package com.sytenix.internal.jni;

/**
 * Java wrapper over a native load request, a kind of request.
 */
public class CoreLoadRequest extends CoreRequest {

  public CoreLoadRequest() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreLoadRequest createCoreLoadRequestFromHandle(long handle) {
    CoreLoadRequest result = null;
    if (handle != 0) {
      result = new CoreLoadRequest();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRequest.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
