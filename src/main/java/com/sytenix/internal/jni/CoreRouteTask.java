/*
 * Wraps a native route task built from a network dataset, a URL, or a database path and network
 * name. It is loaded through the loadable methods, then starts asynchronous work such as
 * solveRouteAsync, each returning a CoreTask over a native handle. Three callbacks (done loading,
 * load status changed, request required) are registered by handing this object to native code,
 * which later calls the public on... methods; listeners are held only weakly. Each registration
 * yields a token that is destroyed against the live task handle, so disposeInner unregisters
 * callbacks before destroying the task.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native route task. The wrapper owns its handle and releases it once, on
 * dispose, close or finalize.
 */
public class CoreRouteTask implements Closeable, CoreAPIKeyResource, CoreLoadable, CoreResourceable {

  static {
    // Ensures the environment is initialized before any constructor or static native method of
    // this class runs.
    ArcGISEnvironment.initialize();
  }

  /**
   * Native task pointer; it stays 0 after the no-argument constructor until the factory assigns
   * one, and returns to 0 after disposal.
   */
  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Held weakly so registration does not keep the listener alive; once it is collected,
   * onDoneLoading treats it as absent and disposes the error itself.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Registration token from nativeSetDoneLoadingCallback; 0 means nothing is registered, which
   * disposeDoneLoadingCallback checks before calling native code.
   */
  private long mDoneLoadingCallbackHandle;

  /**
   * Same pairing of weak listener and token as the done-loading fields, for load-status changes.
   */
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  /**
   * Same pairing again, for request-required notifications.
   */
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  /**
   * Allocates nothing and leaves mHandle at 0, so the factory's destroy branch never runs for this
   * class.
   */
  public CoreRouteTask() {
  }

  public CoreRouteTask(CoreTransportationNetworkDataset transportationNetworkDataset) {
    // A null dataset reaches native code as handle 0.
    mHandle = nativeCreateWithTransportationNetworkDataset(transportationNetworkDataset != null ? transportationNetworkDataset.getHandle() : 0);
  }

  public CoreRouteTask(String url) {
    mHandle = nativeCreateWithUrl(url);
  }

  public CoreRouteTask(String pathToDatabase, String networkName) {
    mHandle = nativeCreateWithPathToDatabase(pathToDatabase, networkName);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRouteTask createCoreRouteTaskFromHandle(long handle) {
    CoreRouteTask result = null;
    if (handle != 0) {
      result = new CoreRouteTask();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Returns a CoreTask wrapping the native handle of the pending operation rather than the
   * parameters themselves.
   */
  public CoreTask createDefaultParametersAsync() {
    return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultParametersAsync(getHandle()));
  }

  public CoreTask createParametersAsync(CoreFeatureCollection featureCollection) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateParametersAsync(getHandle(), featureCollection != null ? featureCollection.getHandle() : 0));
  }

  public CoreTask createParametersWithPortalItemAsync(CorePortalItem portalItem) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateParametersWithPortalItemAsync(getHandle(), portalItem != null ? portalItem.getHandle() : 0));
  }

  /**
   * Static, so no route task handle is involved; only the portal item's handle, or 0 for null, is
   * passed.
   */
  public static CoreTask createRouteResultAsync(CorePortalItem portalItem) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateRouteResultAsync(portalItem != null ? portalItem.getHandle() : 0));
  }

  public static CoreTask createRouteResultWithFeatureCollectionAsync(CoreFeatureCollection featureCollection) {
    return CoreTask.createCoreTaskFromHandle(nativeCreateRouteResultWithFeatureCollectionAsync(featureCollection != null ? featureCollection.getHandle() : 0));
  }

  @Override
  public String getAPIKey() {
    byte[] bytes = nativeGetAPIKey(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreResourceProvider getResourceProvider() {
    return CoreResourceProvider.createCoreResourceProviderFromHandle(nativeGetResourceProvider(getHandle()));
  }

  public CoreRouteTaskInfo getRouteTaskInfo() {
    return CoreRouteTaskInfo.createCoreRouteTaskInfoFromHandle(nativeGetRouteTaskInfo(getHandle()));
  }

  public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
    return CoreTransportationNetworkDataset.createCoreTransportationNetworkDatasetFromHandle(nativeGetTransportationNetworkDataset(getHandle()));
  }

  public String getUrl() {
    byte[] bytes = nativeGetUrl(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Each object argument is converted to its handle, or 0 when null, while routeIndex and
   * remainingDestinationCount pass through as plain ints with no range check here.
   */
  public CoreTask refreshRouteAsync(CoreRouteResult routeResult, int routeIndex, CoreTravelMode travelMode, int remainingDestinationCount, CoreLocation location, CoreDateTime dateTime) {
    return CoreTask.createCoreTaskFromHandle(nativeRefreshRouteAsync(getHandle(), routeResult != null ? routeResult.getHandle() : 0, routeIndex, travelMode != null ? travelMode.getHandle() : 0, remainingDestinationCount, location != null ? location.getHandle() : 0, dateTime != null ? dateTime.getHandle() : 0));
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  @Override
  public void setAPIKey(String apiKey) {
    nativeSetAPIKey(getHandle(), apiKey);
  }

  @Override
  public void setResourceProvider(CoreResourceProvider resourceProvider) {
    nativeSetResourceProvider(getHandle(), resourceProvider != null ? resourceProvider.getHandle() : 0);
  }

  /**
   * A null routeParameters reaches native code as 0; otherwise only its current handle is sent.
   */
  public CoreTask solveRouteAsync(CoreRouteParameters routeParameters) {
    return CoreTask.createCoreTaskFromHandle(nativeSolveRouteAsync(getHandle(), routeParameters != null ? routeParameters.getHandle() : 0));
  }

  private void disposeDoneLoadingCallback() {
    // The token is destroyed while mHandle still refers to the task. Clearing both fields
    // afterwards leaves the state exactly as if nothing had been registered.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyRouteTaskDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Called from native code with an error handle. The error is wrapped before the listener is
   * looked up, so a wrapper exists to hand over or to release.
   */
  public void onDoneLoading(long error) {
    CoreError currentError = CoreError.createCoreErrorFromHandle(error);
    // get() returns null once the listener has been garbage-collected, which is handled the same
    // as never having had one.
    CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.doneLoading(currentError);
    } else if (currentError != null) {
      // Nobody took the object, so it is released here.
      currentError.dispose();
    }
  }

  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener) {
    // Any earlier registration is removed first, so at most one done-loading token is held at a
    // time; passing null only unregisters.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // Native code receives this wrapper, not the listener; the listener is reached only through
      // the weak reference when onDoneLoading runs.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyRouteTaskLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  public void onLoadStatusChanged(int loadStatus) {
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      // loadStatus arrives as an int and is mapped only when a listener exists; nothing is
      // allocated otherwise, so unlike the other two handlers there is nothing to release.
      listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
    }
  }

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener) {
    disposeLoadStatusChangedCallback();
    if (callbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyRouteTaskRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  public void onRequestRequired(long request) {
    // The request is wrapped before dispatch, so either the listener receives it or the branch
    // below disposes it.
    CoreRequest currentRequest = CoreRequest.createFromHandle(request);
    CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.requestRequired(currentRequest);
    } else if (currentRequest != null) {
      // Nobody took the object, so it is released here.
      currentRequest.dispose();
    }
  }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener) {
    // As with the other setters, the previous token is released before a new one is taken, and
    // null simply unregisters.
    disposeRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * Each helper returns without a native call when its token is 0, so this is harmless when no
   * callbacks were ever set.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks first: unregistering them needs the live handle.
      disposeCallbacks();
      // A handle that is already 0 skips the destroy call, but the callback tokens were still
      // cleared above.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // Exceptions thrown while disposing are printed, not rethrown, and super.finalize runs
      // regardless.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRouteTask.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native void nativeCancelLoad(long handle);
  private static native long nativeCreateDefaultParametersAsync(long handle);
  private static native long nativeCreateParametersAsync(long handle, long featureCollection);
  private static native long nativeCreateParametersWithPortalItemAsync(long handle, long portalItem);
  private static native long nativeCreateRouteResultAsync(long portalItem);
  private static native long nativeCreateRouteResultWithFeatureCollectionAsync(long featureCollection);
  private static native long nativeCreateWithPathToDatabase(String pathToDatabase, String networkName);
  private static native long nativeCreateWithTransportationNetworkDataset(long transportationNetworkDataset);
  private static native long nativeCreateWithUrl(String url);
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyRouteTaskDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyRouteTaskLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyRouteTaskRequestRequiredCallback(long handle, long callbackHandle);
  private static native byte[] nativeGetAPIKey(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native long nativeGetResourceProvider(long handle);
  private static native long nativeGetRouteTaskInfo(long handle);
  private static native long nativeGetTransportationNetworkDataset(long handle);
  private static native byte[] nativeGetUrl(long handle);
  private static native void nativeLoad(long handle);
  private static native long nativeRefreshRouteAsync(long handle, long routeResult, int routeIndex, long travelMode, int remainingDestinationCount, long location, long dateTime);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeSetAPIKey(long handle, String apiKey);
  /**
   * The callback object is passed as a plain Object, and the returned long is the token stored in
   * the matching handle field.
   */
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native void nativeSetResourceProvider(long handle, long resourceProvider);
  private static native long nativeSolveRouteAsync(long handle, long routeParameters);
}
