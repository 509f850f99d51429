/*
 * Wraps a native offline map task behind a long handle. Each Java call forwards to a static native
 * method with that handle, and returned handles are wrapped in Core objects. A task is created
 * from a portal item or an online map, or adopted from an existing handle, and it follows the
 * CoreLoadable load cycle. Four event kinds (done loading, ensure online map has request handler,
 * load status changed, request required) are registered by holding the listener weakly and passing
 * this object to native code, which returns a callback handle. The on... methods then route each
 * event to the listener while it is still reachable, and disposal removes the callback
 * registrations before destroying the task handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapTask implements Closeable, CoreLoadable {
  static {
    // The static block makes sure ArcGISEnvironment.initialize() has run when the class is first
    // initialized, before any of its native methods are called.
    ArcGISEnvironment.initialize();
  }
  /**
   * Native handle of the task. It is 0 when the no-argument constructor created nothing or after
   * disposal.
   */
  protected long mHandle;
  /**
   * Guards disposal so that only the first of dispose, close or finalize releases native
   * resources.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Each listener is held weakly, so registering it does not keep it alive. Its paired handle is
   * the value the native set call returned and stays 0 while nothing is registered.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;
  private WeakReference<CoreEnsureOnlineMapHasRequestHandlerCallbackListener> mEnsureOnlineMapHasRequestHandlerCallbackListener;
  private long mEnsureOnlineMapHasRequestHandlerCallbackHandle;
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;
  /**
   * Creates no native object. The from-handle factory uses it and then installs a handle.
   */
  public CoreOfflineMapTask() {}
  public CoreOfflineMapTask(CorePortalItem portalItem) {
    // A null portal item reaches native code as handle 0, as do null arguments in the other
    // methods.
    mHandle = nativeCreateWithPortalItem(portalItem != null ? portalItem.getHandle() : 0);
  }
  public CoreOfflineMapTask(CoreMap onlineMap) {
    mHandle = nativeCreateWithOnlineMap(onlineMap != null ? onlineMap.getHandle() : 0);
  }
  /**
   * Adopts an existing native handle instead of creating one, and returns null when the handle is
   * 0.
   */
  public static CoreOfflineMapTask createCoreOfflineMapTaskFromHandle(long handle) {
    CoreOfflineMapTask newObject = null;
    if (handle != 0) {
      newObject = new CoreOfflineMapTask();
      if (newObject.mHandle != 0) {
        nativeDestroy(newObject.mHandle);
      }
      newObject.mHandle = handle;
    }
    return newObject;
  }
  /**
   * Each step works on its own handle and does nothing when that handle is 0, so calling this
   * again is harmless.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeEnsureOnlineMapHasRequestHandlerCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }
  private void disposeDoneLoadingCallback() {
    // Clearing both the handle and the listener marks this kind as unregistered, so a later
    // onDoneLoading finds no listener and a repeat call skips the native destroy.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyOfflineMapTaskDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }
  private void disposeEnsureOnlineMapHasRequestHandlerCallback() {
    if (mEnsureOnlineMapHasRequestHandlerCallbackHandle != 0) {
      nativeDestroyOfflineMapTaskEnsureOnlineMapHasRequestHandlerCallback(mHandle, mEnsureOnlineMapHasRequestHandlerCallbackHandle);
      mEnsureOnlineMapHasRequestHandlerCallbackHandle = 0;
      mEnsureOnlineMapHasRequestHandlerCallbackListener = null;
    }
  }
  private void disposeInner() {
    // compareAndSet lets exactly one caller through, even if dispose and the finalizer run at the
    // same time.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are removed first because their destroy calls take mHandle, which must still
      // refer to the live task.
      disposeCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Once the handle is zeroed, later calls pass 0 to native code instead of a released handle.
      mHandle = 0;
    }
  }
  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyOfflineMapTaskLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }
  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyOfflineMapTaskRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }
  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }
  @Override
  public void close() {
    dispose();
  }
  /**
   * Returns a CoreTask wrapping the handle of the native asynchronous operation. The other
   * ...Async methods follow the same pattern.
   */
  public CoreTask createDefaultDownloadPreplannedOfflineMapParametersAsync(CorePreplannedMapArea preplannedMapArea) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultDownloadPreplannedOfflineMapParametersAsync(getHandle(), preplannedMapArea != null ? preplannedMapArea.getHandle() : 0));
  }
  public CoreTask createDefaultGenerateOfflineMapParametersAsync(CoreGeometry areaOfInterest) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultGenerateOfflineMapParametersAsync(getHandle(), areaOfInterest != null ? areaOfInterest.getHandle() : 0));
  }
  /**
   * Same as createDefaultGenerateOfflineMapParametersAsync, except that minScale and maxScale are
   * also passed unchanged to native code.
   */
  public CoreTask createDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(CoreGeometry areaOfInterest, double minScale, double maxScale) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(getHandle(), areaOfInterest != null ? areaOfInterest.getHandle() : 0, minScale, maxScale));
  }
  public CoreTask createGenerateOfflineMapParameterOverridesAsync(CoreGenerateOfflineMapParameters parameters) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateGenerateOfflineMapParameterOverridesAsync(getHandle(), parameters != null ? parameters.getHandle() : 0));
  }
  //
  // Releases the native handle and any registered callbacks. Safe to call more than once.
  //
  public void dispose() {
    disposeInner();
  }
  /**
   * The directory String is handed to native code as is, null included. The returned handle is
   * wrapped as a download job.
   */
  public CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMapWithParameters(CoreDownloadPreplannedOfflineMapParameters parameters, String downloadDirectory) {
    return CoreDownloadPreplannedOfflineMapJob.createCoreDownloadPreplannedOfflineMapJobFromHandle(nativeDownloadPreplannedOfflineMapWithParameters(getHandle(), parameters != null ? parameters.getHandle() : 0, downloadDirectory));
  }
  //
  // Invoked by the garbage collector to release the native handle in case it has not already been
  // released with dispose().
  //
  @Override
  public void finalize() throws Throwable {
    try {
      // Exceptions are caught and printed so that super.finalize still runs in the finally block.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOfflineMapTask.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  public CoreGenerateOfflineMapJob generateOfflineMap(CoreGenerateOfflineMapParameters parameters, String downloadDirectoryPath) {
    return CoreGenerateOfflineMapJob.createCoreGenerateOfflineMapJobFromHandle(nativeGenerateOfflineMap(getHandle(), parameters != null ? parameters.getHandle() : 0, downloadDirectoryPath));
  }
  /**
   * Starts the same kind of job as generateOfflineMap and also passes the overrides handle, which
   * is 0 when parameterOverrides is null.
   */
  public CoreGenerateOfflineMapJob generateOfflineMapWithParametersDownloadDirectoryParameterOverrides(CoreGenerateOfflineMapParameters parameters, String downloadDirectoryPath, CoreGenerateOfflineMapParameterOverrides parameterOverrides) {
    return CoreGenerateOfflineMapJob.createCoreGenerateOfflineMapJobFromHandle(nativeGenerateOfflineMapWithParametersDownloadDirectoryParameterOverrides(getHandle(), parameters != null ? parameters.getHandle() : 0, downloadDirectoryPath, parameterOverrides != null ? parameterOverrides.getHandle() : 0));
  }
  public long getHandle() {
    return mHandle;
  }
  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }
  @Override
  public CoreLoadStatus getLoadStatus() {
    // The native int is converted through CoreLoadStatus.fromValue before it is returned.
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }
  public CoreTask getOfflineMapCapabilitiesAsync(CoreGenerateOfflineMapParameters parameters) {
    return CoreTask.createCoreTaskFromHandle(nativeGetOfflineMapCapabilitiesAsync(getHandle(), parameters != null ? parameters.getHandle() : 0));
  }
  public CoreMap getOnlineMap() {
    return CoreMap.createCoreMapFromHandle(nativeGetOnlineMap(getHandle()));
  }
  public CorePortalItem getPortalItem() {
    return CorePortalItem.createCorePortalItemFromHandle(nativeGetPortalItem(getHandle()));
  }
  public CoreTask getPreplannedMapAreasAsync() {
    return CoreTask.createCoreTaskFromHandle(nativeGetPreplannedMapAreasAsync(getHandle()));
  }
  @Override
  public void load() {
    nativeLoad(getHandle());
  }
  /**
   * Wraps errorHandle as a CoreError and hands it to the listener. If the listener was never set
   * or has been collected, the error is disposed here, since nothing else receives it.
   */
  public void onDoneLoading(long errorHandle) {
    com.sytenix.internal.jni.CoreError errorObj = com.sytenix.internal.jni.CoreError.createCoreErrorFromHandle(errorHandle);
    CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.doneLoading(errorObj);
    }
    else {
      if (errorObj != null) {
        errorObj.dispose();
      }
    }
  }
  /**
   * If the weakly held listener is gone, the event is dropped.
   */
  public void onEnsureOnlineMapHasRequestHandler() {
    CoreEnsureOnlineMapHasRequestHandlerCallbackListener listener = mEnsureOnlineMapHasRequestHandlerCallbackListener != null ? mEnsureOnlineMapHasRequestHandlerCallbackListener.get() : null;
    if (listener != null) {
      listener.ensureOnlineMapHasRequestHandler();
    }
  }
  /**
   * status is the raw native int. It is mapped through CoreLoadStatus.fromValue before it reaches
   * the listener.
   */
  public void onLoadStatusChanged(int status) {
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
    }
  }
  /**
   * Follows the same ownership rule as onDoneLoading: the wrapped request goes to the listener, or
   * is disposed when there is none.
   */
  public void onRequestRequired(long requestHandle) {
    CoreRequest requestObj = com.sytenix.internal.jni.CoreRequest.createFromHandle(requestHandle);
    CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.requestRequired(requestObj);
    }
    else {
      if (requestObj != null) {
        requestObj.dispose();
      }
    }
  }
  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }
  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
    // Any earlier registration is removed first, so each event kind has at most one. Passing null
    // therefore only unregisters.
    disposeDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // Native code receives this object rather than the listener, so events come back through
      // onDoneLoading, which looks up the weakly held listener.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }
  public void setEnsureOnlineMapHasRequestHandlerCallback(CoreEnsureOnlineMapHasRequestHandlerCallbackListener listener) {
    disposeEnsureOnlineMapHasRequestHandlerCallback();
    if (listener != null) {
      mEnsureOnlineMapHasRequestHandlerCallbackListener = new WeakReference<>(listener);
      // Stores the native callback handle so that disposeEnsureOnlineMapHasRequestHandlerCallback
      // can later release this registration.
      mEnsureOnlineMapHasRequestHandlerCallbackHandle = nativeSetEnsureOnlineMapHasRequestHandlerCallback(mHandle, this);
    }
  }
  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
    disposeLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }
  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
    disposeRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }
  /**
   * Every native entry point is static and takes the task handle explicitly. Only nativeDestroy is
   * public.
   */
  private static native void nativeCancelLoad(long handle);
  private static native long nativeCreateDefaultDownloadPreplannedOfflineMapParametersAsync(long handle, long preplannedMapArea);
  private static native long nativeCreateDefaultGenerateOfflineMapParametersAsync(long handle, long areaOfInterest);
  private static native long nativeCreateDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(long handle, long areaOfInterest, double minScale, double maxScale);
  private static native long nativeCreateGenerateOfflineMapParameterOverridesAsync(long handle, long parameters);
  private static native long nativeCreateWithOnlineMap(long onlineMap);
  private static native long nativeCreateWithPortalItem(long portalItem);
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyOfflineMapTaskDoneLoadingCallback(long handle, long callbackData);
  private static native void nativeDestroyOfflineMapTaskEnsureOnlineMapHasRequestHandlerCallback(long handle, long callbackData);
  private static native void nativeDestroyOfflineMapTaskLoadStatusChangedCallback(long handle, long callbackData);
  private static native void nativeDestroyOfflineMapTaskRequestRequiredCallback(long handle, long callbackData);
  private static native long nativeDownloadPreplannedOfflineMapWithParameters(long handle, long parameters, String downloadDirectory);
  private static native long nativeGenerateOfflineMap(long handle, long parameters, String downloadDirectoryPath);
  private static native long nativeGenerateOfflineMapWithParametersDownloadDirectoryParameterOverrides(long handle, long parameters, String downloadDirectoryPath, long parameterOverrides);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native long nativeGetOfflineMapCapabilitiesAsync(long handle, long parameters);
  private static native long nativeGetOnlineMap(long handle);
  private static native long nativeGetPortalItem(long handle);
  private static native long nativeGetPreplannedMapAreasAsync(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callbackData);
  private static native long nativeSetEnsureOnlineMapHasRequestHandlerCallback(long handle, Object callbackData);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callbackData);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callbackData);
}
