package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper for a native closest facility task. The task is created from a
 * transportation network dataset, a service URL or a local geodatabase, and
 * solves closest facility analyses asynchronously.
 */
public class CoreClosestFacilityTask implements Closeable, CoreAPIKeyResource, CoreLoadable,
    CoreRemoteResource, CoreResourceable {
  static {
    // Runs when the class is loaded, so the environment is initialized before any native method of
    // this class can be called.
    ArcGISEnvironment.initialize();
  }

  /**
   * Each listener is held weakly and paired with the native callback handle below it. A handle of
   * 0 means no native callback is registered for that event.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;
  protected long mHandle;
  /**
   * Guards disposeInner so the native object is destroyed at most once, even if dispose, close and
   * finalize all run or race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Leaves mHandle at 0. createCoreClosestFacilityTaskFromHandle uses it to wrap an existing
   * native object.
   */
  public CoreClosestFacilityTask() {
  }

  /**
   * Creates a task that uses the given transportation network dataset.
   */
  public CoreClosestFacilityTask(CoreTransportationNetworkDataset transportationNetworkDataset) {
    // A null dataset is passed to native code as handle 0.
    mHandle = nativeCreateWithDataset(transportationNetworkDataset != null ? transportationNetworkDataset.getHandle() : 0);
  }

  /**
   * Creates a task that uses the service at the given URL.
   */
  public CoreClosestFacilityTask(String url) {
    mHandle = nativeCreateWithURL(url);
  }

  /**
   * Creates a task from a local geodatabase path and network name.
   */
  public CoreClosestFacilityTask(String portablePath, String networkName) {
    mHandle = nativeCreateWithGeodatabase(portablePath, networkName);
  }

  /**
   * Returns null for handle 0. Otherwise the new wrapper takes ownership of the handle, and
   * disposing the wrapper destroys that native object.
   */
  public static CoreClosestFacilityTask createCoreClosestFacilityTaskFromHandle(long handle) {
    CoreClosestFacilityTask instance = handle != 0 ? new CoreClosestFacilityTask() : null;
    if (instance != null) {
      if (instance.mHandle != 0)
        nativeDestroy(instance.mHandle);
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Must run before the task itself is destroyed, because each callback's native destroy call
   * takes the task handle.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  /**
   * Does nothing when no callback is registered. Clearing both fields makes a second call a no-op.
   */
  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyClosestFacilityTaskDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are released first, while mHandle still refers to a live native task.
      disposeCallbacks();
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      // Zeroed so later getHandle calls return 0 instead of a destroyed handle.
      mHandle = 0;
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyClosestFacilityTaskLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyClosestFacilityTaskRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreateDefaultParametersAsync(long handle);

  private static native long nativeCreateWithDataset(long transportationNetworkDatasetHandle);

  private static native long nativeCreateWithGeodatabase(String portablePath, String networkName);

  private static native long nativeCreateWithURL(String url);

  public static native void nativeDestroy(long handle);

  private static native void nativeDestroyClosestFacilityTaskDoneLoadingCallback(long handle, long listener);

  private static native void nativeDestroyClosestFacilityTaskLoadStatusChangedCallback(long handle, long listener);

  private static native void nativeDestroyClosestFacilityTaskRequestRequiredCallback(long handle, long listener);

  private static native byte[] nativeGetAPIKey(long handle);

  private static native long nativeGetClosestFacilityTaskInfo(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetTransportationNetworkDataset(long handle);

  private static native byte[] nativeGetURL(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native void nativeSetAPIKey(long handle, String apiKey);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native long nativeGetResourceProvider(long handle);


  private static native void nativeSetResourceProvider(long handle, long resourceProvider);

  private static native long nativeSolveClosestFacilityAsync(long handle, long closestFacilityParameters);

  /**
   * Cancels loading of the task.
   */
  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Closes and releases all resources related to this object.
   */
  @Override
  public void close() {
    dispose();
  }

  /**
   * Creates a set of default closest facility parameters asynchronously.
   */
  public CoreTask createDefaultParametersAsync() {
    return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultParametersAsync(getHandle()));
  }

  /**
   * Disposes the CoreClosestFacilityTask native resource.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Releases the native object resources.
   */
  @Override
  public void finalize() throws Throwable {
    // Exceptions from disposal are only logged so finalization continues. super.finalize runs in
    // every case.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreClosestFacilityTask.\n" + e.getMessage());
      e.printStackTrace();
    } finally {

      super.finalize();
    }
  }

  /**
   * The API key associated with this resource.
   */
  @Override
  public String getAPIKey() {
    byte[] bytes = nativeGetAPIKey(getHandle());
    // A null byte array maps to null. Otherwise the bytes are decoded as UTF-8.
    return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * Information about the network dataset associated with the task.
   */
  public CoreClosestFacilityTaskInfo getClosestFacilityTaskInfo() {
    return CoreClosestFacilityTaskInfo.createCoreClosestFacilityTaskInfoFromHandle(nativeGetClosestFacilityTaskInfo(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * The error that occurred while loading the resource.
   */
  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * The load status of the task.
   */
  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * The associated transportation network dataset.
   */
  public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
    return CoreTransportationNetworkDataset.createCoreTransportationNetworkDatasetFromHandle(nativeGetTransportationNetworkDataset(getHandle()));
  }

  /**
   * The URL of the service used by the task.
   */
  public String getURL() {
    byte[] bytes = nativeGetURL(getHandle());
    return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * Starts loading the task.
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Called from native code when loading has finished; disposes the error if no listener takes it.
   */
  public void onDoneLoading(long errorHandle) {
    // The error is wrapped before the listener lookup. A listener takes ownership of it. Without a
    // listener, a non-null error is disposed here so its native object is released.
    CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
    // The weak reference may already have been cleared by garbage collection, which counts the
    // same as no listener.
    CoreDoneLoadingCallbackListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null)
      listener.doneLoading(error);
    else if (error != null)
      error.dispose();
  }

  /**
   * Called from native code when the load status changes.
   */
  public void onLoadStatusChanged(int newLoadStatus) {
    // When no listener is reachable, the status change is dropped.
    CoreLoadStatusChangedCallbackListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null)
      listener.loadStatusChanged(CoreLoadStatus.fromValue(newLoadStatus));
  }

  /**
   * Called from native code when a request is required; disposes the request if no listener takes it.
   */
  public void onRequestRequired(long requestHandle) {
    // Same ownership rule as onDoneLoading: the listener receives the request, otherwise it is
    // disposed here.
    CoreRequest request = CoreRequest.createFromHandle(requestHandle);
    CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null)
      listener.requestRequired(request);
    else if (request != null)
      request.dispose();
  }

  /**
   * Retries loading the task.
   */
  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Sets the specified API key on the resource.
   */
  @Override
  public void setAPIKey(String apiKey) {
    nativeSetAPIKey(getHandle(), apiKey);
  }

  /**
   * Sets the listener called when loading has finished. The listener is held weakly;
   * passing null removes the current callback.
   */
  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
    // Any previous registration is released first, so at most one native callback of this kind
    // exists at a time. A null listener only removes it.
    disposeDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // Native code receives this wrapper, not the listener, and calls back through onDoneLoading.
      // The listener therefore stays only weakly reachable.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  /**
   * Sets the listener called when the load status changes. The listener is held weakly;
   * passing null removes the current callback.
   */
  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
    disposeLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      // Same pattern as setDoneLoadingCallback; events arrive through onLoadStatusChanged.
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * Sets the listener called when the task requires a request. The listener is held weakly;
   * passing null removes the current callback.
   */
  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
    disposeRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      // Same pattern as setDoneLoadingCallback; events arrive through onRequestRequired.
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * The resource provider for the resource.
   */
  public CoreResourceProvider getResourceProvider() {
    return CoreResourceProvider.createCoreResourceProviderFromHandle(nativeGetResourceProvider(getHandle()));
  }

  @Override
  public void setResourceProvider(CoreResourceProvider resourceProvider) {
    // A null provider is passed as handle 0.
    nativeSetResourceProvider(getHandle(), resourceProvider != null ? resourceProvider.getHandle() : 0);
  }

  /**
   * Solves a closest facility analysis with the given parameters asynchronously.
   */
  public CoreTask solveClosestFacilityAsync(CoreClosestFacilityParameters parameters) {
    // Null parameters are passed to native code as handle 0.
    return CoreTask.createCoreTaskFromHandle(nativeSolveClosestFacilityAsync(getHandle(), parameters != null ? parameters.getHandle() : 0));
  }
}
