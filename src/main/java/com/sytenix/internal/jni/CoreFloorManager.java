/*
 * Wraps a native floor-manager object reached through a long handle and forwards loading and
 * lookup calls to native static methods. A wrapper adopts a handle through the static factory, and
 * every instance method passes mHandle to native code. Native code calls back into onDoneLoading,
 * onLoadStatusChanged and onRequestRequired, which forward to listeners held only by weak
 * reference. Disposal runs once, through close, dispose or the finalizer: it unregisters the three
 * callbacks while the handle is still valid, then destroys the native object and zeroes the
 * handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFloorManager implements Closeable, CoreInstanceId, CoreLoadable {
  // Keeps track of the object's disposed state.
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Native object address; zero means there is no object, as after disposal.
   */
  protected long mHandle;

  /**
   * Cached result of nativeGetInstanceId; stays null until first requested.
   */
  private volatile Long mInstanceId;

  /**
   * Each callback pairs a weak reference to its listener with a native registration handle; a
   * registration handle of zero means not registered, which is what the dispose helpers test.
   */
  private WeakReference <CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;

  private WeakReference <CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;

  private WeakReference <CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Adopts a native handle, which the returned wrapper then destroys on disposal; a zero handle
   * yields null instead of a wrapper, so callers must check for null.
   */
  public static CoreFloorManager createCoreFloorManagerFromHandle(long handle) {
    CoreFloorManager ret;
    if (handle != 0) {
      ret = new CoreFloorManager();
      if (ret.mHandle != 0) {
        long handleToDestroy = ret.mHandle;
        ret.mHandle = 0;
        nativeDestroy(handleToDestroy);
      }
      ret.mHandle = handle;
    }
    else {
      ret = null;
    }

    return ret;
  }

  private static native long nativeGetInstanceId(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeCancelLoad(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native long nativeGetSites(long handle);

  private static native long nativeGetFacilities(long handle);

  private static native long nativeGetLevels(long handle);

  private static native long nativeGetSiteLayer(long handle);

  private static native long nativeGetFacilityLayer(long handle);

  private static native long nativeGetLevelLayer(long handle);

  public static native void nativeDestroy(long handle);

//@cond INTERNAL
  public CoreFloorManager() {}
//@endcond

  public long getHandle() {
    return mHandle;
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  public Long getInstanceId() {
    // NOT SYNCHRONIZED ON PURPOSE
    // It's ok to attempt to load the value of mInstanceId twice or more in certain timing
    // scenarios.

    if (mInstanceId == null) {
        mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }

    return mInstanceId;
  }

  public void load() {
    nativeLoad(getHandle());
  }

  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Replaces any earlier registration, because the old native callback is destroyed first, so at
   * most one is registered; null just unregisters. Native code receives this wrapper, not the
   * listener, and the listener is held weakly, so the caller must keep a strong reference or
   * callbacks stop reaching it once it is collected.
   */
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
    disposeDoneLoadingCallback();

    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(listener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

//@cond INTERNAL
  public void onDoneLoading(long errorHandle) {
    CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);

    CoreDoneLoadingCallbackListener listener = null;
    if (mDoneLoadingCallbackListener != null) {
        listener = mDoneLoadingCallbackListener.get();
    }

    if (listener != null) {
      listener.doneLoading(error);
    }
    else {
      if (error != null) {
        error.dispose();
      }
    }
  }

  /**
   * Must run while mHandle is still valid, since unregistering takes both the object handle and
   * the callback handle; zeroing the callback handle makes a second call a no-op.
   */
  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyFloorManagerDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
    disposeLoadStatusChangedCallback();

    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * Called from native code with the load status as an int, converted with
   * CoreLoadStatus.fromValue before reaching the listener; nothing needs releasing when no
   * listener is reachable.
   */
  public void onLoadStatusChanged(int arg1) {
    CoreLoadStatusChangedCallbackListener listener = null;
    if (mLoadStatusChangedCallbackListener != null) {
        listener = mLoadStatusChangedCallbackListener.get();
    }

    if (listener != null) {
      listener.loadStatusChanged(CoreLoadStatus.fromValue(arg1));
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyFloorManagerLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
    disposeRequestRequiredCallback();

    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * Called from native code with a request handle; as in onDoneLoading, the listener takes the
   * wrapped request, or it is disposed here when the listener is gone.
   */
  public void onRequestRequired(long requestHandle) {
    CoreRequest request = CoreRequest.createFromHandle(requestHandle);

    CoreRequestRequiredCallbackListener listener = null;
    if (mRequestRequiredCallbackListener != null) {
        listener = mRequestRequiredCallbackListener.get();
    }

    if (listener != null) {
      listener.requestRequired(request);
    }
    else {
      if (request != null) {
        request.dispose();
      }
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyFloorManagerRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Each helper skips a callback that was never set, so this is harmless when none are registered.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }
//@endcond

  public CoreArray getSites() {
    return CoreArray.createFromHandle(nativeGetSites(getHandle()));
  }

  public CoreArray getFacilities() {
    return CoreArray.createFromHandle(nativeGetFacilities(getHandle()));
  }

  public CoreArray getLevels() {
    return CoreArray.createFromHandle(nativeGetLevels(getHandle()));
  }

  public CoreLayer getSiteLayer() {
    return CoreLayer.createFromHandle(nativeGetSiteLayer(getHandle()));
  }

  public CoreLayer getFacilityLayer() {
    return CoreLayer.createFromHandle(nativeGetFacilityLayer(getHandle()));
  }

  public CoreLayer getLevelLayer() {
    return CoreLayer.createFromHandle(nativeGetLevelLayer(getHandle()));
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFloorManager.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Callbacks are removed before nativeDestroy because unregistering needs the live handle;
   * mHandle is zeroed afterwards, so later calls pass zero instead of a destroyed address.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
//@cond INTERNAL
      disposeCallbacks();
//@endcond

      if (getHandle() != 0) {
//@cond INTERNAL
        nativeDestroy(getHandle());
//@endcond
      }
      mHandle = 0;
    }
  }

  // static block runs before any constructor or static method is called.
  static {
    ArcGISEnvironment.initialize();
  }
//@cond INTERNAL
  private static native void nativeDestroyFloorManagerDoneLoadingCallback(long handle, long callbackHandle);

  private static native void nativeDestroyFloorManagerLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyFloorManagerRequestRequiredCallback(long handle, long callbackHandle);

//@endcond
}
