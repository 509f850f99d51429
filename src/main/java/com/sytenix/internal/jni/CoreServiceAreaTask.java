/*
 * Wraps a native service area task, created from a transportation network dataset, a service URL
 * or a geodatabase path plus network dataset name. Once created, the task can be loaded, retried
 * or cancelled, and its API key, resource provider and metadata read or set.
 * createDefaultParametersAsync and solveServiceAreaAsync return CoreTask wrappers for the
 * asynchronous work. Native code reports loading progress and request needs by calling
 * onDoneLoading, onLoadStatusChanged and onRequestRequired on this object. Those methods forward
 * each event to a listener held by weak reference. Every callback registration has its own native
 * handle, which is destroyed before a replacement is set and before the task handle itself is
 * destroyed.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaTask implements Closeable, CoreAPIKeyResource, CoreLoadable, CoreRemoteResource, CoreResourceable {
  /**
   * Registration handles returned by the native set-callback calls; 0 means no callback of that
   * kind is registered, which the dispose helpers rely on to skip work.
   */
  private long mDoneLoadingCallbackHandle;
  private long mLoadStatusChangedCallbackHandle;
  private long mRequestRequiredCallbackHandle;
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Weak references keep this task from holding a listener alive. If the caller drops the
   * listener, events find a cleared reference and are discarded.
   */
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
  
  static {
    ArcGISEnvironment.initialize();
  }
  
  /**
   * Leaves mHandle at 0 so createCoreServiceAreaTaskFromHandle can assign a handle without
   * destroying anything.
   */
  public CoreServiceAreaTask() {
    mHandle = 0;
  }
  
  /**
   * Creates a service area task from a transportation network dataset.
   */
  public CoreServiceAreaTask(CoreTransportationNetworkDataset dataset) {
    // A null dataset is sent to native code as handle 0.
    mHandle = nativeCreateWithDataset(dataset != null ? dataset.getHandle() : 0);
  }
  
  private static native long nativeCreateWithDataset(long dataset);
  /**
   * Creates a service area task with a URL to a service.
   */
  public CoreServiceAreaTask(String url) {
    mHandle = nativeCreateWithURL(url);
  }
  
  private static native long nativeCreateWithURL(String url);
  /**
   * Creates a service area task with a local network dataset in a geodatabase.
   */
  public CoreServiceAreaTask(String geodatabasePath, String networkDatasetName) {
    mHandle = nativeCreateWithGeodatabase(geodatabasePath, networkDatasetName);
  }
  
  private static native long nativeCreateWithGeodatabase(String geodatabasePath, String networkDatasetName);
  // Used internally.
  public static CoreServiceAreaTask createCoreServiceAreaTaskFromHandle(long nativeHandle) {
    // A zero handle gives null. Otherwise the empty instance adopts nativeHandle and becomes
    // responsible for destroying it.
    if (nativeHandle != 0L) {
      CoreServiceAreaTask returnCoreServiceAreaTask = new CoreServiceAreaTask();
      if (returnCoreServiceAreaTask.mHandle != 0L) {
          nativeDestroy(returnCoreServiceAreaTask.mHandle);
      }
      returnCoreServiceAreaTask.mHandle = nativeHandle;
      return returnCoreServiceAreaTask;
    }
    return null;
  }
  
  /**
   * Each helper checks its own registration handle, so calling this with none registered does
   * nothing.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }
  
  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0L) {
      // Zeroing the handle and dropping the listener afterwards keeps a later set call or disposal
      // from destroying the same registration twice.
      nativeDestroyServiceAreaTaskDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0L;
      mDoneLoadingCallbackListener = null;
    }
  }
  
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      mHandle = 0L;
    }
  }
  
  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0L) {
      nativeDestroyServiceAreaTaskLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0L;
      mLoadStatusChangedCallbackListener = null;
    }
  }
  
  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0L) {
      nativeDestroyServiceAreaTaskRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0L;
      mRequestRequiredCallbackListener = null;
    }
  }
  
  public void dispose() {
    disposeInner();
  }
  
  @Override
  public void close() {
    dispose();
  }
  
  @Override
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {
    try {
      // Runs disposal if the caller never closed the task. Exceptions are printed rather than
      // thrown, and super.finalize still runs.
      disposeInner();
    } catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreServiceAreaTask.\n" + e.getMessage());
        e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  /**
   * Asynchronously creates default service area parameters.
   */
  public CoreTask createDefaultParametersAsync() {
    // Starts the native operation and wraps its handle in a CoreTask, through which the caller
    // gets the parameters.
    return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultParametersAsync(getHandle()));
  }
  
  private static native long nativeCreateDefaultParametersAsync(long handle);
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyServiceAreaTaskDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyServiceAreaTaskLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyServiceAreaTaskRequestRequiredCallback(long handle, long callbackHandle);
  private static native byte[] nativeGetAPIKey(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native long nativeGetServiceAreaTaskInfo(long handle);
  private static native long nativeGetTransportationNetworkDataset(long handle);
  private static native byte[] nativeGetURL(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeSetAPIKey(long handle, String apiKey);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native void nativeSetResourceProvider(long handle, long resourceProvider);
  private static native long nativeSolveServiceAreaAsync(long handle, long parameters);
  
  /** 
   * If the service is being loaded, then this method aborts the loading process.
   */
  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }
  
  private static native void nativeCancelLoad(long handle);
  /** 
   * The service's API key.
   */
  @Override
  public String getAPIKey() {
    byte[] apiKeyTempBuffer = nativeGetAPIKey(getHandle());
    // Native code returns the key as UTF-8 bytes; a null array gives a null String rather than an
    // empty one.
    return apiKeyTempBuffer != null ? new String(apiKeyTempBuffer, StandardCharsets.UTF_8) : null;
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  /** 
   * Gets the error of the last load attempt.
   */
  @Override
  public CoreError getLoadError() {
    // Wraps the native error handle from the last load attempt; the conversion of a zero handle is
    // left to CoreError.
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }
  
  /** 
   * Gets the current load status.
   */
  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }
  
  /**
   * Gets metadata about the service area task.
   */
  public CoreServiceAreaTaskInfo getServiceAreaTaskInfo() {
    return CoreServiceAreaTaskInfo.createCoreServiceAreaTaskInfoFromHandle(nativeGetServiceAreaTaskInfo(getHandle()));
  }
  
  /**
   * Gets the transportation network dataset.
   */
  public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
    return CoreTransportationNetworkDataset.createCoreTransportationNetworkDatasetFromHandle(nativeGetTransportationNetworkDataset(getHandle()));
  }
  
  /** 
   * The URL of the service.
   */
  public String getURL() {
    byte[] urlTempBuffer = nativeGetURL(getHandle());
    return urlTempBuffer != null ? new String(urlTempBuffer, StandardCharsets.UTF_8) : null;
  }
  
  /** 
   * Call to load the service.
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }
  
  /** 
   * Called when the asynchronous loading process completes.
   */
  public void onDoneLoading(long errorHandle) {
    // The error is wrapped before the listener is looked up. With no live listener, a non-null
    // wrapper is disposed here so its native error is still freed. With a listener, the wrapper is
    // handed over to it.
    CoreError errorTmp = CoreError.createCoreErrorFromHandle(errorHandle);
    // The reference is null before any listener is set and cleared once the listener has been
    // collected.
    CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.doneLoading(errorTmp);
    } else if (errorTmp != null) {
      errorTmp.dispose();
    }
  }
  
  /** 
   * Called anytime the load status changes.
   */
  public void onLoadStatusChanged(int newStatus) {
    // Only an integer status arrives, so nothing needs freeing when no listener is present.
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.loadStatusChanged(CoreLoadStatus.fromValue(newStatus));
    }
  }
  
  /** 
   * Called when a request is required when accessing resources.
   */
  public void onRequestRequired(long requestHandle) {
    // Same hand-over as onDoneLoading: the request goes to the listener if one is live, otherwise
    // a non-null wrapper is disposed here.
    CoreRequest requestTmp = CoreRequest.createFromHandle(requestHandle);
    CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.requestRequired(requestTmp);
    } else if (requestTmp != null) {
      requestTmp.dispose();
    }
  }
  
  /** 
   * Retries loading the service.
   */
  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }
  
  /** 
   * Set an API key for the service.
   */
  @Override
  public void setAPIKey(String apiKey) {
    nativeSetAPIKey(getHandle(), apiKey);
  }
  
  /** 
   * Sets a callback that gets called when the asynchronous loading process has completed.
   */
  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
    // Removes any earlier registration first, so at most one done-loading callback exists. Passing
    // null just unregisters.
    disposeDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(listener);
      // Native code is given this task rather than the listener, so events arrive through
      // onDoneLoading, which looks up the weak listener. The other two setters follow the same
      // pattern.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }
  
  /** 
   * Sets a callback that gets called anytime the load status changes.
   */
  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
    disposeLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }
  
  /** 
   * Sets a callback that gets called when a request is required when accessing resources.
   */
  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
    disposeRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }
  
  /** 
   * Sets the resource provider used when making requests.
   */
  @Override
  public void setResourceProvider(CoreResourceProvider resourceProvider) {
    // A null provider is sent as handle 0.
    nativeSetResourceProvider(getHandle(), resourceProvider != null ? resourceProvider.getHandle() : 0);
  }
  
  /**
   * Asynchronously solve for a service area, given a set of service area parameters.
   */
  public CoreTask solveServiceAreaAsync(CoreServiceAreaParameters parameters) {
    // Null parameters are sent as handle 0. The returned CoreTask wraps the native solve
    // operation, whose outcome comes through that task.
    return CoreTask.createCoreTaskFromHandle(nativeSolveServiceAreaAsync(getHandle(), parameters != null ? parameters.getHandle() : 0));
  }
}
