package com.sytenix.internal.jni;

/**
 * Java wrapper over a native pregenerated token credential, a kind of arc gis credential.
 */
public class CorePregeneratedTokenCredential extends CoreArcGISCredential {

  public CorePregeneratedTokenCredential() {
  }

  public CorePregeneratedTokenCredential(String url, CoreTokenInfo tokenInfo, String referer) {
    mHandle = nativeCreateWithUrl(url, tokenInfo != null ? tokenInfo.getHandle() : 0, referer);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CorePregeneratedTokenCredential createCorePregeneratedTokenCredentialFromHandle(long handle) {
    CorePregeneratedTokenCredential result = null;
    if (handle != 0) {
      result = new CorePregeneratedTokenCredential();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreArcGISCredential.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreTokenInfo getTokenInfo() {
    return CoreTokenInfo.createCoreTokenInfoFromHandle(nativeGetTokenInfo(getHandle()));
  }

  private static native long nativeCreateWithUrl(String url, long tokenInfo, String referer);
  private static native long nativeGetTokenInfo(long handle);
}
