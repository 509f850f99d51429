package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the authentication callbacks and the credential store.
 */
public class CoreAuthenticationManager implements Closeable {
  static {
    // Runs once when the class loads, before any native method below can be called.
    ArcGISEnvironment.initialize();
  }

  /**
   * Creates an instance of CoreAuthenticationManager from a handle pointer.
   *
   * @param handle Handle pointer for a Core AuthenticationManager object
   * @return AuthenticationManager corresponding to the handle.
   */
  public static CoreAuthenticationManager createCoreAuthenticationManagerFromHandle(long handle) {
    // A zero handle yields null.
    CoreAuthenticationManager retVal = null;
    if (handle != 0) {
      retVal = new CoreAuthenticationManager();
      // Drops the object the no-argument constructor created, so only the adopted handle is owned
      // and later destroyed.
      if (retVal.mHandle != 0) {
        nativeDestroy(retVal.mHandle);
      }
      retVal.mHandle = handle;
    }
    return retVal;
  }

  // Keep track of whether this native object has been disposed or finalized
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * AuthenticationManager constructor.
   */
  public CoreAuthenticationManager() {
    mHandle = nativeCreate();
  }

  /**
   * Closes the object.
   */
  @Override
  public void close() {
    dispose();
  }

  /**
   * Disposes the object.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Fallback for managers never closed. It also unregisters any callbacks still registered.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreAuthenticationManager.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Gets the credential store.
   *
   * @return The credential store.
   */
  public CoreArcGISCredentialStore getArcGISCredentialStore() {
    return CoreArcGISCredentialStore.createCoreArcGISCredentialStoreFromHandle(
        nativeGetArcGISCredentialStore(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Returns the request retry count.
   *
   * @return The amount of retries of a request.
   */
  public static short getRequestRetryCount() {
    // Static, so the count does not depend on any manager instance or handle.
    return nativeGetRequestRetryCount();
  }

  /**
   * Passes an issued challenge to the registered listener, or disposes it when there is none.
   */
  public void onArcGISAuthenticationChallengeIssued(long challengePtr) {
    // The challenge is wrapped before the listener is looked up, so every path without a listener
    // must dispose it. A zero pointer gives null, and nothing is disposed.
    CoreArcGISAuthenticationChallenge challenge = CoreArcGISAuthenticationChallenge.createCoreArcGISAuthenticationChallengeFromHandle(challengePtr);
    // Get the listener's weak reference.
    WeakReference<CoreIssuedChallengeCallbackListener> listener = mArcGISAuthenticationChallengeIssuedCallbackListener;
    CoreIssuedChallengeCallbackListener actual = null;
    if (listener != null) {
      // Get the callback implementation from the weak reference.
      actual = listener.get();
    }
    if (actual != null)
    {
      // Use the callback implementation to execute the callback.
      actual.issuedChallenge(challenge);
    } else if (challenge != null) {
      challenge.dispose();
    }
  }

  /**
   * Passes a login prompt to the registered listener, or disposes it when there is none.
   */
  public void onOAuthUserLogin(long promptPtr) {
    // Same pattern as the challenge callback: wrap first, then hand to a live listener or dispose.
    CoreOAuthUserLoginPrompt prompt = CoreOAuthUserLoginPrompt.createCoreOAuthUserLoginPromptFromHandle(promptPtr);
    // Get the listener's weak reference.
    WeakReference<CoreOAuthUserLoginCallbackListener> listener = mOAuthUserLoginCallbackListener;
    CoreOAuthUserLoginCallbackListener actual = null;
    if (listener != null) {
      // Get the callback implementation from the weak reference.
      actual = listener.get();
    }
    if (actual != null)
    {
      // Use the callback implementation to execute the callback.
      actual.OAuthUserLogin(prompt);
    } else if (prompt != null) {
      prompt.dispose();
    }
  }

  /**
   * Passes a secured network inquiry to the registered listener, or disposes it when there is none.
   */
  public void onPortalNetworkSecuredInquiry(long inquiryPtr) {
    // Same pattern: a live listener receives the inquiry, otherwise it is disposed here.
    CorePortalNetworkSecuredInquiry inquiry = CorePortalNetworkSecuredInquiry.createCorePortalNetworkSecuredInquiryFromHandle(inquiryPtr);
    // Get the listener's weak reference.
    WeakReference<CorePortalNetworkSecuredInquiryCallbackListener> listener = mPortalNetworkSecuredInquiryCallbackListener;
    CorePortalNetworkSecuredInquiryCallbackListener actual = null;
    if (listener != null) {
      // Get the callback implementation from the weak reference.
      actual = listener.get();
    }
    if (actual != null)
    {
      // Use the callback implementation to execute the callback.
      actual.portalNetworkSecuredInquiry(inquiry);
    } else if (inquiry != null) {
      inquiry.dispose();
    }
  }

  /**
   * Sets the listener to call when an authentication challenge is issued.
   */
  public void setArcGISAuthenticationChallengeIssuedCallback(CoreIssuedChallengeCallbackListener listener) {
    // Unregisters any previous native callback first, so at most one stays registered. A null
    // listener only clears it.
    disposeArcGISAuthenticationChallengeIssuedCallback();

    if (listener != null)
    {
      // Weak reference: the manager does not keep the listener alive. If nothing else holds it,
      // callbacks fall through to dispose.
      mArcGISAuthenticationChallengeIssuedCallbackListener = new WeakReference<CoreIssuedChallengeCallbackListener>(listener);
      // The manager itself is registered, and the listener is reached through the weak reference.
      // The returned handle is required to unregister.
      mArcGISAuthenticationChallengeIssuedCallbackHandle = nativeSetArcGISAuthenticationChallengeIssuedCallback(mHandle, this);
    }
  }

  private void disposeArcGISAuthenticationChallengeIssuedCallback() {
    // Zero means nothing is registered, so repeated calls do nothing.
    if (mArcGISAuthenticationChallengeIssuedCallbackHandle != 0) {
      nativeDestroyAuthenticationManagerArcGISAuthenticationChallengeIssuedCallback(mHandle, mArcGISAuthenticationChallengeIssuedCallbackHandle);
      mArcGISAuthenticationChallengeIssuedCallbackHandle = 0;
      mArcGISAuthenticationChallengeIssuedCallbackListener = null;
    }
  }

  /**
   * Sets the credential store.
   *
   * @param credentialStore The credential store
   */
  public void setArcGISCredentialStore(CoreArcGISCredentialStore credentialStore) {
    // A null store is passed as handle 0.
    nativeSetArcGISCredentialStore(getHandle(), credentialStore != null ? credentialStore.getHandle() : 0);
  }

  /**
   * Sets the listener to call when a user login is requested.
   */
  public void setOAuthUserLoginCallback(CoreOAuthUserLoginCallbackListener listener) {
    // Replaces any existing login callback. Null leaves none registered.
    disposeOAuthUserLoginCallback();

    if (listener != null)
    {
      mOAuthUserLoginCallbackListener = new WeakReference<CoreOAuthUserLoginCallbackListener>(listener);
      mOAuthUserLoginCallbackHandle = nativeSetOAuthUserLoginCallback(mHandle, this);
    }
  }

  private void disposeOAuthUserLoginCallback() {
    if (mOAuthUserLoginCallbackHandle != 0) {
      nativeDestroyAuthenticationManagerOAuthUserLoginCallback(mHandle, mOAuthUserLoginCallbackHandle);
      mOAuthUserLoginCallbackHandle = 0;
      mOAuthUserLoginCallbackListener = null;
    }
  }

  /**
   * Sets the listener to call when a secured network inquiry is made.
   */
  public void setPortalNetworkSecuredInquiryCallback(CorePortalNetworkSecuredInquiryCallbackListener listener) {
    // Replaces any existing inquiry callback. Null leaves none registered.
    disposePortalNetworkSecuredInquiryCallback();

    if (listener != null)
    {
      mPortalNetworkSecuredInquiryCallbackListener = new WeakReference<CorePortalNetworkSecuredInquiryCallbackListener>(listener);
      mPortalNetworkSecuredInquiryCallbackHandle = nativeSetPortalNetworkSecuredInquiryCallback(mHandle, this);
    }
  }

  private void disposePortalNetworkSecuredInquiryCallback() {
    if (mPortalNetworkSecuredInquiryCallbackHandle != 0) {
      nativeDestroyAuthenticationManagerPortalNetworkSecuredInquiryCallback(mHandle, mPortalNetworkSecuredInquiryCallbackHandle);
      mPortalNetworkSecuredInquiryCallbackHandle = 0;
      mPortalNetworkSecuredInquiryCallbackListener = null;
    }
  }

  /**
   * Each unregister call passes mHandle, so this must run while the manager's handle is still
   * valid.
   */
  private void disposeCallbacks()
  {
    disposeArcGISAuthenticationChallengeIssuedCallback();
    disposeOAuthUserLoginCallback();
    disposePortalNetworkSecuredInquiryCallback();
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are removed before nativeDestroy, because their destroy calls take mHandle.
      disposeCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Later calls on a disposed manager pass 0 to native code.
      mHandle = 0;
    }
  }

  private static native long nativeCreate();

  public static native void nativeDestroy(long handle);

  private static native long nativeGetArcGISCredentialStore(long handle);

  private static native short nativeGetRequestRetryCount();

  private static native long nativeSetArcGISAuthenticationChallengeIssuedCallback(long handle, Object authenticationManagerAuthenticationManagerAuthenticationChallengeCallback);

  private static native void nativeSetArcGISCredentialStore(long handle, long credentialStoreHandle);

  private static native long nativeSetOAuthUserLoginCallback(long handle, Object authenticationManagerAuthenticationManagerOAuthUserLoginCallback);

  private static native long nativeSetPortalNetworkSecuredInquiryCallback(long handle, Object authenticationManagerAuthenticationManagerPortalNetworkSecuredInquiryCallback);

  private static native void nativeDestroyAuthenticationManagerArcGISAuthenticationChallengeIssuedCallback(long handle, long authenticationManagerAuthenticationManagerAuthenticationChallengeCallbackHandle);

  private static native void nativeDestroyAuthenticationManagerOAuthUserLoginCallback(long handle, long authenticationManagerAuthenticationManagerOAuthUserLoginCallbackHandle);

  private static native void nativeDestroyAuthenticationManagerPortalNetworkSecuredInquiryCallback(long handle, long authenticationManagerAuthenticationManagerPortalNetworkSecuredInquiryCallbackHandle);

  protected long mHandle;
  private WeakReference<CoreIssuedChallengeCallbackListener> mArcGISAuthenticationChallengeIssuedCallbackListener;
  /**
   * Zero whenever no challenge callback is registered with native code.
   */
  private long mArcGISAuthenticationChallengeIssuedCallbackHandle;

  private WeakReference<CoreOAuthUserLoginCallbackListener> mOAuthUserLoginCallbackListener;
  private long mOAuthUserLoginCallbackHandle;

  private WeakReference<CorePortalNetworkSecuredInquiryCallbackListener> mPortalNetworkSecuredInquiryCallbackListener;
  private long mPortalNetworkSecuredInquiryCallbackHandle;

}
