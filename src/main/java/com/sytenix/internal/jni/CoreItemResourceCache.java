/*
 * Wraps a native item resource cache, either created from a file path or adopted from an existing
 * handle, and forwards the loadable operations to native code. Each of its three notifications
 * (done loading, load status changed, request required) keeps the listener in a weak reference
 * together with the handle of a native registration that receives this object. The public on...
 * methods are the entry points for those notifications, and they pass the wrapped data to the
 * listener if it still exists. Disposal removes all registrations before destroying the native
 * cache.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreItemResourceCache implements Closeable, CoreLoadable {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;
  /**
   * A weak reference, so the cache does not keep the listener alive; once the listener is
   * collected, notifications are dropped.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  /**
   * Handle of the native registration; 0 means none is registered.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Leaves the handle at 0; the factory uses this and then assigns the adopted handle.
   */
  public CoreItemResourceCache() {
  }

  public CoreItemResourceCache(String path) {
    // Creates a new native cache for the given path, and this wrapper owns it.
    mHandle = nativeCreateWithPath(path);
  }

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Returns null for a 0 handle; otherwise the wrapper takes the handle and destroys it when
   * disposed.
   */
  public static CoreItemResourceCache createCoreItemResourceCacheFromHandle(long nativeHandle) {
    CoreItemResourceCache cppProxy = null;
    if (nativeHandle != 0) {
      cppProxy = new CoreItemResourceCache();
      if (cppProxy.mHandle != 0) { nativeDestroy(cppProxy.mHandle); }
      cppProxy.mHandle = nativeHandle;
    }
    return cppProxy;
  }

  @Override
  public void cancelLoad() { nativeCancelLoad(getHandle()); }

  public CoreLocalItem getItem() { return CoreLocalItem.createCoreLocalItemFromHandle(nativeGetItem(getHandle())); }

  public long getHandle() { return mHandle; }

  @Override
  public CoreLoadStatus getLoadStatus() { return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle())); }

  @Override
  public CoreError getLoadError() { return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle())); }

  @Override
  public void load() { nativeLoad(getHandle()); }

  @Override
  public void retryLoad() { nativeRetryLoad(getHandle()); }

  public String getPath() { String ret = null; byte[] bytes = nativeGetPath(getHandle()); if (bytes != null) { ret = new String(bytes, StandardCharsets.UTF_8); }; return ret; }

  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener) {
    // Removes any earlier registration first, so at most one of this kind is active; passing null
    // only clears it.
    disposeDoneLoadingCallback();
    if(callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // Registers this object as the receiver and keeps the returned handle for later removal.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  /**
   * If the listener is gone, the error is disposed here so its native object is still released;
   * otherwise it is passed to the listener.
   */
  public void onDoneLoading(long errorHandle) {
    CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
    CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener == null ? null : mDoneLoadingCallbackListener.get();
    if(listener != null) {
      listener.doneLoading(error);
    } else if (error != null) {
      error.dispose();
    }
  }


  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener) {
    disposeLoadStatusChangedCallback();
    if(callbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  public void onLoadStatusChanged(int loadStatusValue) {
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener == null ? null : mLoadStatusChangedCallbackListener.get();
    if(listener != null) {
      // The raw status code is turned into a CoreLoadStatus before the listener sees it.
      listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatusValue));
    }
  }


  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener) {
    disposeRequestRequiredCallback();
    if(callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  public void onRequestRequired(long requestHandle) {
    // The request is wrapped first, then either handed to the listener or disposed when none is
    // alive.
    CoreRequest request = CoreRequest.createFromHandle(requestHandle);
    CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener == null ? null : mRequestRequiredCallbackListener.get();
    if(listener != null) {
      listener.requestRequired(request);
    } else if (request != null) {
      request.dispose();
    }
  }


  @Override
  public void close() { dispose(); }

  public void dispose() { disposeInner(); }

  @Override public void finalize() throws Throwable {
    try { disposeInner(); }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreItemResourceCache.\n" + e.getMessage());
      e.printStackTrace();
    } finally { super.finalize(); }
  }

  private void disposeInner() {
    // Callbacks are removed before nativeDestroy because each removal passes mHandle, which must
    // still refer to a live native cache.
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
      if (getHandle() != 0) { nativeDestroy(getHandle()); }
      mHandle = 0;
    }
  }

  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  private void disposeDoneLoadingCallback() {
    // A 0 handle makes repeated calls do nothing; the listener is cleared along with its
    // registration.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyItemResourceCacheDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackListener = null;
      mDoneLoadingCallbackHandle = 0;
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyItemResourceCacheLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackListener = null;
      mLoadStatusChangedCallbackHandle = 0;
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyItemResourceCacheRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackListener = null;
      mRequestRequiredCallbackHandle = 0;
    }
  }

  public static native void nativeDestroy(long nativeHandle);

  private static native void nativeCancelLoad(long _nativeHandle);

  private static native long nativeCreateWithPath(String path);

  private static native void nativeDestroyItemResourceCacheDoneLoadingCallback(long _nativeHandle, long callbackHandle);

  private static native void nativeDestroyItemResourceCacheLoadStatusChangedCallback(long _nativeHandle, long callbackHandle);

  private static native void nativeDestroyItemResourceCacheRequestRequiredCallback(long _nativeHandle, long callbackHandle);

  private static native long nativeGetItem(long _nativeHandle);

  private static native long nativeGetLoadError(long _nativeHandle);

  private static native int nativeGetLoadStatus(long _nativeHandle);

  private static native byte[] nativeGetPath(long _nativeHandle);

  private static native void nativeLoad(long _nativeHandle);

  private static native void nativeRetryLoad(long _nativeHandle);

  /**
   * Returns the registration handle that the matching nativeDestroy...Callback method takes later.
   */
  private static native long nativeSetDoneLoadingCallback(long _nativeHandle, Object callbackReceiver);

  private static native long nativeSetLoadStatusChangedCallback(long _nativeHandle, Object callbackReceiver);

  private static native long nativeSetRequestRequiredCallback(long _nativeHandle, Object callbackReceiver);
}
