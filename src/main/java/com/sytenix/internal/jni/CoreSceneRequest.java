package com.sytenix.internal.jni;

/**
 * Java wrapper over a native scene request, a kind of request.
 */
public class CoreSceneRequest extends CoreRequest {

  public CoreSceneRequest() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSceneRequest createCoreSceneRequestFromHandle(long handle) {
    CoreSceneRequest result = null;
    if (handle != 0) {
      result = new CoreSceneRequest();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRequest.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
