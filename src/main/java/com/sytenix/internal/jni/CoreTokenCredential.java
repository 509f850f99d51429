/*
 * Wraps a native token credential and offers three static ways to start creating one. Each returns
 * a CoreTask around the native task handle rather than a credential. One variant takes a URL with
 * a username and a password, one takes a URL with only a username for network-secured access, and
 * one takes an authentication challenge with a username and a password. All three pass the
 * expiration integer through unchanged. Token information is also fetched through a task.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native token credential, a kind of arc gis credential.
 */
public class CoreTokenCredential extends CoreArcGISCredential {

  public CoreTokenCredential() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreTokenCredential createCoreTokenCredentialFromHandle(long handle) {
    CoreTokenCredential result = null;
    if (handle != 0) {
      result = new CoreTokenCredential();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreArcGISCredential.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Nothing is validated in Java: null strings and any expiration value go to native code exactly
   * as given.
   */
  public static CoreTask createAsync(String url, String username, String password, int expiration) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateAsync(url, username, password, expiration));
  }

  public static CoreTask createNetworkSecuredAsync(String url, String username, int expiration) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateNetworkSecuredAsync(url, username, expiration));
  }

  public static CoreTask createWithChallengeAsync(CoreArcGISAuthenticationChallenge arcGISAuthenticationChallenge, String username, String password, int expiration) {
    // A null challenge is sent to native code as handle 0.
    return CoreTask.createCoreTaskFromHandle(nativeCreateWithChallengeAsync(arcGISAuthenticationChallenge != null ? arcGISAuthenticationChallenge.getHandle() : 0, username, password, expiration));
  }

  public int getTokenExpirationInterval() {
    // Returns the native integer as it is; no unit conversion happens here.
    return nativeGetTokenExpirationInterval(getHandle());
  }

  public CoreTask getTokenInfoAsync() {
    return CoreTask.createCoreTaskFromHandle(nativeGetTokenInfoAsync(getHandle()));
  }

  private static native long nativeCreateAsync(String url, String username, String password, int expiration);
  private static native long nativeCreateNetworkSecuredAsync(String url, String username, int expiration);
  private static native long nativeCreateWithChallengeAsync(long arcGISAuthenticationChallenge, String username, String password, int expiration);
  private static native int nativeGetTokenExpirationInterval(long handle);
  private static native long nativeGetTokenInfoAsync(long handle);
}
