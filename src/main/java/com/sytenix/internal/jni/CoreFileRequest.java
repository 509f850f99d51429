/*
 * Extends the base request wrapper with file-specific state: the file path, a persistent request
 * id, byte progress counters and a paused flag, all read or written through the inherited native
 * handle. It also manages one optional pause-change callback, made up of a native registration
 * handle and a weak reference to the Java listener. Disposal first removes that registration while
 * the handle is still valid, and then lets the base class dispose the handle itself.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFileRequest extends CoreRequest {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Private, so instances only come from the factory, which installs the handle.
   */
  private CoreFileRequest() {

  }

  public static CoreFileRequest createCoreFileRequestFromHandle(long handle) {
    CoreFileRequest object = null;

    if (handle != 0) {
      object = new CoreFileRequest();
      if(object.mHandle != 0) {
        // mHandle is inherited, so destruction goes through the base class's static nativeDestroy.
        CoreRequest.nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      // Only unregisters callbacks; destroying the request handle itself is left to the base
      // class.
      disposeCallbacks();
    }
  }

  @Override
  public void dispose() {
    try {
      disposeInner();
    } finally {
      // Runs in finally so the base handle is disposed even if callback teardown throws; running
      // it after disposeInner keeps mHandle valid for the native callback removal.
      super.dispose();
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFileRequest.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private long mIsPausedChangedCallbackHandle;
  /**
   * Held weakly, so this request does not keep the listener alive; once the caller drops it,
   * notifications are silently ignored.
   */
  private WeakReference<CoreIsPausedChangedCallbackListener> mIsPausedChangedCallbackListener;

  private static native long nativeSetIsPausedChangedCallback(long handle, Object obj);

  private static native void nativeDestroyFileRequestIsPausedChangedCallback(long handle, long callbackHandle);

  private static native byte[] nativeGetFilePath(long handle);

  private static native boolean nativeGetIsPaused(long handle);

  private static native byte[] nativeGetPersistentRequestId(long handle);

  private static native void nativeSetCurrentBytesReceived(long handle, long currentBytesReceived);

  private static native void nativeSetPersistentRequestId(long handle, String persistentRequestId);

  private static native void nativeSetTotalBytesToReceive(long handle, long totalBytesToReceive);

  public String getFilePath() {
    String result = null;

    byte[] bytes = nativeGetFilePath(getHandle());
    if (bytes != null) {
      result = new String(bytes, StandardCharsets.UTF_8);
    }
    return result;
  }

  public boolean getIsPaused() {
    boolean result = false;

    result = nativeGetIsPaused(getHandle());
    return result;
  }

  public String getPersistentRequestId() {
    String result = null;

    byte[] bytes = nativeGetPersistentRequestId(getHandle());
    if (bytes != null) {
      result = new String(bytes, StandardCharsets.UTF_8);
    }
    return result;
  }

  private void disposeCallbacks() {
    disposeIsPausedChangedCallback();
  }

  // Call the listener callback method
  public void onIsPausedChanged() {
    // The field is null when nothing is registered, and get() returns null once the listener has
    // been collected; in both cases nothing is called.
    CoreIsPausedChangedCallbackListener listenerImpl = (mIsPausedChangedCallbackListener != null) ? mIsPausedChangedCallbackListener.get() : null;
    if (listenerImpl != null) {
      listenerImpl.isPausedChanged();
    }
  }

  public void setCurrentBytesReceived(long currentBytesReceived) {
    nativeSetCurrentBytesReceived(getHandle(), currentBytesReceived);
  }

  private void disposeIsPausedChangedCallback() {
    if(mIsPausedChangedCallbackHandle != 0) {
      nativeDestroyFileRequestIsPausedChangedCallback(mHandle, mIsPausedChangedCallbackHandle);
      // Clearing both fields makes a second call a no-op, so dispose and re-registration can both
      // call this.
      mIsPausedChangedCallbackHandle = 0;
      mIsPausedChangedCallbackListener = null;
    }
  }

  public void setIsPausedChangedCallback(CoreIsPausedChangedCallbackListener listener) {
    // Any earlier registration is removed first, so at most one native callback exists; passing
    // null only unregisters.
    disposeIsPausedChangedCallback();

    if (listener != null) {
      mIsPausedChangedCallbackListener = new WeakReference<>(listener);
      // Native code receives this wrapper, not the listener; forwarding to the listener happens in
      // onIsPausedChanged.
      mIsPausedChangedCallbackHandle = nativeSetIsPausedChangedCallback(mHandle, this);
    }
  }

  public void setPersistentRequestId(String persistentRequestId) {
    nativeSetPersistentRequestId(getHandle(), persistentRequestId);
  }

  public void setTotalBytesToReceive(long totalBytesToReceive) {
    nativeSetTotalBytesToReceive(getHandle(), totalBytesToReceive);
  }
}
