package com.sytenix.internal.jni;

/**
 * Java wrapper over a native service request, a kind of request.
 */
public class CoreServiceRequest extends CoreRequest {

  public CoreServiceRequest() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreServiceRequest createCoreServiceRequestFromHandle(long handle) {
    CoreServiceRequest result = null;
    if (handle != 0) {
      result = new CoreServiceRequest();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRequest.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
