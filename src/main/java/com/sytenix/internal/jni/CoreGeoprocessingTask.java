/*
 * Wraps a native geoprocessing task, created from a URL string or adopted from an existing handle,
 * and forwards loading, job creation, default-parameter creation and info queries to static native
 * methods. Three listener slots (done loading, load status changed, request required) each pair a
 * weak reference to a Java listener with a native callback handle. Native code is registered with
 * this wrapper and calls back into onDoneLoading, onLoadStatusChanged or onRequestRequired, which
 * look up the listener. Disposal unregisters the callbacks before it destroys the task handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingTask implements Closeable, CoreLoadable, CoreRemoteResource {
  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Held weakly, so the task does not keep its listener alive. Once the listener is collected,
   * callbacks find null and are dropped.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  /**
   * Native registration handle for the done-loading callback. A value of 0 means none is
   * registered; disposeDoneLoadingCallback releases it against mHandle.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;
  public CoreGeoprocessingTask() {}

  public CoreGeoprocessingTask(String url) {
    mHandle = nativeCreateWithURL(url);
  }

  /**
   * Returns null for handle 0. Otherwise the new wrapper owns the handle and has no callbacks
   * registered.
   */
  public static CoreGeoprocessingTask createCoreGeoprocessingTaskFromHandle(long handle) {
    CoreGeoprocessingTask impl = null;
    if (handle != 0) {
      impl = new CoreGeoprocessingTask();
      if (impl.mHandle != 0) {
        CoreGeoprocessingTask.nativeDestroy(impl.mHandle);
      }
      impl.mHandle = handle;
    }
    return impl;
  }

  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  /**
   * Unregisters with native code only when a registration exists, then clears both fields, so a
   * second call does nothing.
   */
  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyGeoprocessingTaskDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are unregistered first because each unregister call passes mHandle, which must
      // still refer to the live task. mHandle is zeroed only afterwards.
      disposeCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyGeoprocessingTaskLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyGeoprocessingTaskRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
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
      // Performs the same one-time release as dispose, including callback teardown. Errors are
      // printed, and super.finalize still runs.
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingTask.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native void nativeCancelLoad(long instance);
  private static native long nativeCreateDefaultParametersAsync(long instance);
  private static native long nativeCreateJob(long instance, long parameters);
  public static native void nativeDestroy(long handle);
  private static native long nativeGetGeoprocessingTaskInfo(long instance);
  private static native long nativeGetLoadError(long instance);
  private static native int nativeGetLoadStatus(long instance);
  private static native byte[] nativeGetURL(long instance);
  private static native void nativeLoad(long instance);
  private static native void nativeRetryLoad(long instance);
  private static native void nativeDestroyGeoprocessingTaskDoneLoadingCallback(long instance, long callback);
  private static native long nativeCreateWithURL(String url);
  private static native long nativeSetDoneLoadingCallback(long instance, Object listener);
  private static native void nativeDestroyGeoprocessingTaskLoadStatusChangedCallback(long instance, long callback);
  private static native long nativeSetLoadStatusChangedCallback(long instance, Object listener);
  private static native void nativeDestroyGeoprocessingTaskRequestRequiredCallback(long instance, long callback);
  private static native long nativeSetRequestRequiredCallback(long instance, Object listener);

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }
  public CoreTask createDefaultParametersAsync() {
    return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultParametersAsync(getHandle()));
  }
  public CoreGeoprocessingJob createJob(CoreGeoprocessingParameters parameters) {
    // A null parameters object is passed to native code as handle 0.
    return CoreGeoprocessingJob.createCoreGeoprocessingJobFromHandle(nativeCreateJob(getHandle(), parameters != null ? parameters.getHandle() : 0));
  }
  public CoreGeoprocessingTaskInfo getGeoprocessingTaskInfo() {
    return CoreGeoprocessingTaskInfo.createCoreGeoprocessingTaskInfoFromHandle(nativeGetGeoprocessingTaskInfo(getHandle()));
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
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }
  public String getURL() {
    // Native strings arrive as UTF-8 bytes. A null array becomes a null String, not an empty one.
    byte[] bytes = nativeGetURL(getHandle());
    return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
  }
  @Override
  public void load() {
    nativeLoad(getHandle());
  }
  public void onDoneLoading(long paramError) {
    // The error handle is wrapped before the listener lookup, so the wrapper can either be handed
    // over or disposed.
    CoreError paramErrorImpl = CoreError.createCoreErrorFromHandle(paramError);
    CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.doneLoading(paramErrorImpl);
    } else if (paramErrorImpl != null) {
      paramErrorImpl.dispose();
    }
  }
  public void onLoadStatusChanged(int loadStatus) {
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      // The raw status integer is converted to CoreLoadStatus only when a listener is present.
      listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
    }
  }
  public void onRequestRequired(long request) {
    CoreRequest requestImpl = CoreRequest.createFromHandle(request);
    CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.requestRequired(requestImpl);
    } else if (requestImpl != null) {
      requestImpl.dispose();
    }
  }
  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }
  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
    // Setting a listener first unregisters the previous native callback, so each slot holds at
    // most one registration. Passing null only clears the slot.
    disposeDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // Native code receives this wrapper, not the listener, so it calls onDoneLoading here, and
      // only the weak reference leads to the listener.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }
  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
    disposeLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      // Registered the same way as the done-loading callback, with this task as the target of
      // onLoadStatusChanged.
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }
  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
    disposeRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      // Registered the same way, with this task as the target of onRequestRequired.
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }
}
