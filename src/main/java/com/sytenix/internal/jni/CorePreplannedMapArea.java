/*
 * Wraps a native preplanned map area behind a long handle and forwards each getter and load call
 * to a static native method with that handle. It exposes the load lifecycle, packaging status,
 * portal item, area of interest, package items and update capabilities. Native callbacks for
 * done-loading, load-status-changed and request-required events are registered with this object as
 * their target. The native side then calls onDoneLoading, onLoadStatusChanged or
 * onRequestRequired, which pass the event to listeners held only through weak references. Teardown
 * runs once, unregistering callbacks before destroying the native object, whichever of dispose,
 * close or finalize comes first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePreplannedMapArea implements Closeable, CoreInstanceId, CoreLoadable {

  static {
    // The static initializer runs environment initialization before any constructor or static
    // method of this class can run.
    ArcGISEnvironment.initialize();
  }

  /**
   * Leaves mHandle at 0, so the handle factory can fill it in afterwards.
   */
  public CorePreplannedMapArea() {
  }

  public CorePreplannedMapArea(CorePortalItem item) {
    // A null item is passed to native code as handle 0.
    mHandle = nativeCreateWithItem((item != null) ? item.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it; a handle of 0 yields null rather
   * than an object with no native peer.
   */
  public static CorePreplannedMapArea createCorePreplannedMapAreaFromHandle(long handle) {
    CorePreplannedMapArea object = null;
    if (handle != 0) {
      object = new CorePreplannedMapArea();
      if (object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  /**
   * Must run while mHandle is still valid, because each unregister call passes it to native code;
   * disposeInner therefore calls this before nativeDestroy.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  /**
   * Does nothing when no callback is registered (handle 0); otherwise it releases the native
   * registration and drops the weak listener.
   */
  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyPreplannedMapAreaDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void disposeInner() {
    // compareAndSet lets only the first of dispose, close or finalize do the teardown; later calls
    // return at once.
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal, getters pass handle 0 to native code.
      mHandle = 0;
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPreplannedMapAreaLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyPreplannedMapAreaRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreateWithItem(long itemHandle);

  public static native void nativeDestroy(long handle);

  private static native void nativeDestroyPreplannedMapAreaDoneLoadingCallback(long handle, long callbackHandle);

  private static native void nativeDestroyPreplannedMapAreaLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyPreplannedMapAreaRequestRequiredCallback(long handle, long callbackHandle);

  private static native long nativeGetAreaOfInterest(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetPackageItems(long handle);

  private static native int nativeGetPackagingStatus(long handle);

  private static native long nativeGetPortalItem(long handle);

  private static native long nativeGetUpdateCapabilities(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePreplannedMapArea.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreGeometry getAreaOfInterest() {
    return CoreGeometry.createFromHandle(nativeGetAreaOfInterest(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public Long getInstanceId() {
    // The id is read from native code on first use and cached in a volatile field, so later calls,
    // even after disposal, return the cached value.
    if (mInstanceId == null) {
      mInstanceId = Long.valueOf(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreArrayObservable getPackageItems() {
    return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetPackageItems(getHandle()));
  }

  public CorePreplannedPackagingStatus getPackagingStatus() {
    return CorePreplannedPackagingStatus.fromValue(nativeGetPackagingStatus(getHandle()));
  }

  public CorePortalItem getPortalItem() {
    return CorePortalItem.createCorePortalItemFromHandle(nativeGetPortalItem(getHandle()));
  }

  public CoreOfflineMapUpdateCapabilities getUpdateCapabilities() {
    return CoreOfflineMapUpdateCapabilities.createCoreOfflineMapUpdateCapabilitiesFromHandle(nativeGetUpdateCapabilities(getHandle()));
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * If no listener is registered or it has been garbage collected, the wrapped error is disposed
   * here; otherwise it is handed to the listener without being disposed.
   */
  public void onDoneLoading(long errorHandle) {
    CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
    CoreDoneLoadingCallbackListener listener = null;
    if (mDoneLoadingCallbackListener != null) {
      listener = mDoneLoadingCallbackListener.get();
    }
    if (listener != null) {
      listener.doneLoading(error);
    } else {
      if (error != null) {
        error.dispose();
      }
    }
  }

  /**
   * The int status is converted with CoreLoadStatus.fromValue only when a live listener exists, so
   * an unknown code is ignored when nobody listens.
   */
  public void onLoadStatusChanged(int status) {
    CoreLoadStatusChangedCallbackListener listener = null;
    if (mLoadStatusChangedCallbackListener != null) {
      listener = mLoadStatusChangedCallbackListener.get();
    }
    if (listener != null) {
      listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
    }
  }

  /**
   * Mirrors onDoneLoading: with no live listener, the request wrapper is disposed here instead of
   * being passed on.
   */
  public void onRequestRequired(long requestHandle) {
    CoreRequest request = CoreRequest.createFromHandle(requestHandle);
    CoreRequestRequiredCallbackListener listener = null;
    if (mRequestRequiredCallbackListener != null) {
      listener = mRequestRequiredCallbackListener.get();
    }
    if (listener != null) {
      listener.requestRequired(request);
    } else {
      if (request != null) {
        request.dispose();
      }
    }
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
    // Any earlier registration is removed first, so each event has at most one native callback;
    // passing null only unregisters.
    disposeDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // Native code receives this wrapper, not the listener, and calls back into onDoneLoading;
      // because only a weak reference is kept, the caller must keep the listener reachable or
      // events are dropped.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
    // Same replace-then-register order as setDoneLoadingCallback; events arrive through
    // onLoadStatusChanged.
    disposeLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
    // Same replace-then-register order; events arrive through onRequestRequired.
    disposeRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * 0 means no native done-loading callback is registered; the same holds for the other two
   * callback handles.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  private volatile Long mInstanceId;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
  /**
   * 0 when there is no native object or after disposal.
   */
  protected long mHandle;
}
