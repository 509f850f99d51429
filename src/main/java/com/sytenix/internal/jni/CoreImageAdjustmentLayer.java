/*
 * Wraps a native image adjustment layer and exposes its brightness, contrast and gamma alongside
 * the shared layer loading, visibility and legend properties. Property methods hand getHandle() to
 * static native methods and convert the results: handles go through the target type's factory,
 * ints through fromValue, and UTF-8 bytes into a String. The done-loading, load status, request
 * and sub-layer content callbacks each keep a weakly held listener and a native registration
 * handle. Native code calls back into the public on* methods, which forward to the listener only
 * while it is still reachable. dispose and finalize remove the registrations before the base class
 * releases the layer.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native image adjustment layer, a kind of layer.
 */
public class CoreImageAdjustmentLayer extends CoreLayer {

  /**
   * Held weakly so the layer does not keep its listener alive; once collected, incoming errors are
   * disposed in onDoneLoading instead.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Zero when no done-loading callback is registered; otherwise the handle native code returned,
   * needed later to unregister.
   */
  private long mDoneLoadingCallbackHandle;

  /**
   * Held weakly; if it has been collected, status changes are dropped without any cleanup.
   */
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  /**
   * Held weakly; without a live listener, onRequestRequired disposes each request it receives.
   */
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  /**
   * Held weakly; a missing listener means content change notifications are ignored.
   */
  private WeakReference<CoreSubLayerContentChangedCallbackListener> mSubLayerContentChangedCallbackListener;

  private long mSubLayerContentChangedCallbackHandle;

  /**
   * Creates no native object itself; the handle is supplied later, as
   * createCoreImageAdjustmentLayerFromHandle does.
   */
  public CoreImageAdjustmentLayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreImageAdjustmentLayer createCoreImageAdjustmentLayerFromHandle(long handle) {
    CoreImageAdjustmentLayer result = null;
    if (handle != 0) {
      result = new CoreImageAdjustmentLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public CoreTask fetchLegendInfos() {
    return CoreTask.createCoreTaskFromHandle(nativeFetchLegendInfos(getHandle()));
  }

  public float getBrightness() {
    // The float is returned exactly as native code reports it; Java applies no range or scaling.
    return nativeGetBrightness(getHandle());
  }

  @Override
  public boolean getCanChangeVisibility() {
    return nativeGetCanChangeVisibility(getHandle());
  }

  public float getContrast() {
    return nativeGetContrast(getHandle());
  }

  public float getGamma() {
    return nativeGetGamma(getHandle());
  }

  @Override
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
    // A null byte array from native code gives a null name; otherwise the bytes are decoded as
    // UTF-8.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public boolean getShowInLegend() {
    return nativeGetShowInLegend(getHandle());
  }

  @Override
  public CoreArrayObservable getSubLayerContents() {
    return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetSubLayerContents(getHandle()));
  }

  @Override
  public boolean isVisibleAtScale(double scale) {
    return nativeIsVisibleAtScale(getHandle(), scale);
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  public void setBrightness(float value) {
    // No range check happens in Java, so any validation or clamping of brightness is left to
    // native code; contrast and gamma behave the same.
    nativeSetBrightness(getHandle(), value);
  }

  public void setContrast(float value) {
    nativeSetContrast(getHandle(), value);
  }

  public void setGamma(float value) {
    nativeSetGamma(getHandle(), value);
  }

  @Override
  public void setIsVisible(boolean visible) {
    nativeSetIsVisible(getHandle(), visible);
  }

  @Override
  public void setShowInLegend(boolean show) {
    nativeSetShowInLegend(getHandle(), show);
  }

  private void disposeDoneLoadingCallback() {
    // Testing the handle makes the method idempotent; dispose and finalize can both call it
    // without a double release.
    if (mDoneLoadingCallbackHandle != 0) {
      // Passes mHandle rather than getHandle(), together with the registration handle that
      // identifies the callback to remove.
      nativeDestroyImageAdjustmentLayerDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  public void onDoneLoading(long error) {
    // Wrapped first so the same object either goes to the listener or is released in the else
    // branch.
    CoreError currentError = CoreError.createCoreErrorFromHandle(error);
    // Copying the referent into a local keeps the listener reachable for the duration of the call.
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
    // Earlier registrations are always removed first, so calling this twice never leaves two
    // native registrations, and null only clears.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // This wrapper, not the listener, goes to native code; onDoneLoading then resolves the
      // listener through the weak reference on each call.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyImageAdjustmentLayerLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  public void onLoadStatusChanged(int loadStatus) {
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      // The native int is mapped to a CoreLoadStatus only when a listener is alive to receive it.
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
      nativeDestroyImageAdjustmentLayerRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  public void onRequestRequired(long request) {
    // Converted through CoreRequest.createFromHandle so ownership passes to the listener or ends
    // in dispose below.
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
    // Same replace-then-register order as the other callback setters; a null listener leaves
    // request callbacks unregistered.
    disposeRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  private void disposeSubLayerContentChangedCallback() {
    if (mSubLayerContentChangedCallbackHandle != 0) {
      nativeDestroyImageAdjustmentLayerSubLayerContentChangedCallback(mHandle, mSubLayerContentChangedCallbackHandle);
      mSubLayerContentChangedCallbackHandle = 0;
      mSubLayerContentChangedCallbackListener = null;
    }
  }

  public void onSubLayerContentChanged() {
    CoreSubLayerContentChangedCallbackListener listener = mSubLayerContentChangedCallbackListener != null ? mSubLayerContentChangedCallbackListener.get() : null;
    if (listener != null) {
      // No payload arrives with this notification, so the listener must read getSubLayerContents
      // for the current state.
      listener.subLayerContentChanged();
    }
  }

  @Override
  public void setSubLayerContentChangedCallback(CoreSubLayerContentChangedCallbackListener callbackListener) {
    disposeSubLayerContentChangedCallback();
    if (callbackListener != null) {
      mSubLayerContentChangedCallbackListener = new WeakReference<>(callbackListener);
      mSubLayerContentChangedCallbackHandle = nativeSetSubLayerContentChangedCallback(mHandle, this);
    }
  }

  private void disposeCallbacks() {
    // Each call checks its own handle, so unregistered kinds are skipped.
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
    disposeSubLayerContentChangedCallback();
  }

  @Override
  public void dispose() {
    // The callbacks are unregistered while the handle is still live.
    disposeCallbacks();
    // Called after the callbacks are removed because those removals still need a valid mHandle.
    super.dispose();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // Covers wrappers that are never disposed; finally guarantees the base finalize runs even if
      // unregistering throws.
      disposeCallbacks();
    } finally {
      super.finalize();
    }
  }

  /**
   * All natives are static and take the layer handle as their first argument; the four callback
   * setters return registration handles that pair with the destroy methods listed here.
   */
  private static native void nativeCancelLoad(long handle);
  private static native void nativeDestroyImageAdjustmentLayerDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyImageAdjustmentLayerLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyImageAdjustmentLayerRequestRequiredCallback(long handle, long callbackHandle);
  private static native void nativeDestroyImageAdjustmentLayerSubLayerContentChangedCallback(long handle, long callbackHandle);
  private static native long nativeFetchLegendInfos(long handle);
  private static native float nativeGetBrightness(long handle);
  private static native boolean nativeGetCanChangeVisibility(long handle);
  private static native float nativeGetContrast(long handle);
  private static native float nativeGetGamma(long handle);
  private static native boolean nativeGetIsVisible(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native boolean nativeGetShowInLegend(long handle);
  private static native long nativeGetSubLayerContents(long handle);
  private static native boolean nativeIsVisibleAtScale(long handle, double scale);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeSetBrightness(long handle, float value);
  private static native void nativeSetContrast(long handle, float value);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native void nativeSetGamma(long handle, float value);
  private static native void nativeSetIsVisible(long handle, boolean visible);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native void nativeSetShowInLegend(long handle, boolean show);
  private static native long nativeSetSubLayerContentChangedCallback(long handle, Object callback);
}
