package com.sytenix.internal.jni;

/**
 * Java wrapper over a native o auth user credential, a kind of arc gis credential.
 */
public class CoreOAuthUserCredential extends CoreArcGISCredential {

  public CoreOAuthUserCredential() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreOAuthUserCredential createCoreOAuthUserCredentialFromHandle(long handle) {
    CoreOAuthUserCredential result = null;
    if (handle != 0) {
      result = new CoreOAuthUserCredential();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreArcGISCredential.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
