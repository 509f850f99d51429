package com.sytenix.internal.jni;

/**
 * Java wrapper over a native job request, a kind of request.
 */
public class CoreJobRequest extends CoreRequest {

  public CoreJobRequest() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreJobRequest createCoreJobRequestFromHandle(long handle) {
    CoreJobRequest result = null;
    if (handle != 0) {
      result = new CoreJobRequest();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRequest.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
