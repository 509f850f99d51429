/*
 * Java side of a native map image sublayer. Each getter, setter and load call passes the wrapped
 * handle to a static native function and converts the result: UTF-8 bytes become a String, ints
 * become enums, and handles become Core wrappers through their factory methods. Four native
 * callbacks share one pattern: done loading, load status changed, request required and sublayer
 * content changed. Setting a listener first unregisters the previous one, then keeps the new
 * listener weakly and registers this object with native code, which later calls the matching on
 * method. dispose and finalize unregister all four callbacks, using the stored tokens, before the
 * base class runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native arc gis map image sublayer, a kind of arc gis sublayer.
 */
public class CoreArcGISMapImageSublayer extends CoreArcGISSublayer {

  /**
   * The listener is held weakly, so registering it does not keep it alive. If it has been
   * collected, onDoneLoading finds null and releases the error itself.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Token returned by the native registration and passed back to unregister it. Zero means no done
   * loading callback is registered.
   */
  private long mDoneLoadingCallbackHandle;

  /**
   * Same weak listener and token pairing, for load status changes; a zero token means none is
   * registered.
   */
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  /**
   * Same pairing for request required callbacks; zero means none is registered.
   */
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  /**
   * Same pairing for sublayer content changed callbacks; zero means none is registered.
   */
  private WeakReference<CoreSubLayerContentChangedCallbackListener> mSubLayerContentChangedCallbackListener;

  private long mSubLayerContentChangedCallbackHandle;

  /**
   * Used by createCoreArcGISMapImageSublayerFromHandle, which then replaces mHandle with the
   * adopted handle.
   */
  public CoreArcGISMapImageSublayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreArcGISMapImageSublayer createCoreArcGISMapImageSublayerFromHandle(long handle) {
    CoreArcGISMapImageSublayer result = null;
    if (handle != 0) {
      result = new CoreArcGISMapImageSublayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // The release goes through the base class's native destroy, because this class declares no
        // destroy of its own.
        CoreArcGISSublayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * The overrides below each pass getHandle() to the native function of the same name and wrap or
   * convert the result.
   */
  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public CoreTask fetchLegendInfos() {
    return CoreTask.createCoreTaskFromHandle(nativeFetchLegendInfos(getHandle()));
  }

  @Override
  public boolean getCanChangeVisibility() {
    return nativeGetCanChangeVisibility(getHandle());
  }

  @Override
  public boolean getIsPopupEnabled() {
    return nativeGetIsPopupEnabled(getHandle());
  }

  @Override
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  @Override
  public CoreError getLoadError() {
    // The native error handle is wrapped by CoreError's factory method rather than returned raw.
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    // Load status crosses JNI as an int and is mapped back to the enum through fromValue.
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public String getName() {
    // The name crosses JNI as UTF-8 bytes, not as a Java string. A null array stays null rather
    // than becoming an empty string.
    byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public CorePopupDefinition getPopupDefinition() {
    return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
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

  @Override
  public void setIsPopupEnabled(boolean isPopupEnabled) {
    nativeSetIsPopupEnabled(getHandle(), isPopupEnabled);
  }

  @Override
  public void setIsVisible(boolean visible) {
    nativeSetIsVisible(getHandle(), visible);
  }

  @Override
  public void setPopupDefinition(CorePopupDefinition popupDefinition) {
    // A null popup definition is passed to native code as handle 0.
    nativeSetPopupDefinition(getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
  }

  @Override
  public void setShowInLegend(boolean show) {
    nativeSetShowInLegend(getHandle(), show);
  }

  /**
   * Unregisters with the stored token and then clears both fields. A second call finds a zero
   * token and does nothing.
   */
  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyArcGISMapImageSublayerDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  public void onDoneLoading(long error) {
    // The error wrapper is built before the listener is looked up. A live listener takes it over;
    // otherwise the branch below releases it.
    CoreError currentError = CoreError.createCoreErrorFromHandle(error);
    // The listener may have been collected since it was registered, so get() can return null even
    // after setDoneLoadingCallback.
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
    // Unregistering first keeps at most one native registration for this callback. For example,
    // setting listener A and then B leaves only B registered, and passing null leaves none.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      // The listener is stored before registering, so a callback that arrives as soon as
      // registration finishes can find it.
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // This object is handed to native code instead of the listener. Native calls therefore
      // arrive at onDoneLoading, and the token is kept for unregistering.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyArcGISMapImageSublayerLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Nothing is created for this callback, so when no listener is alive the change is simply
   * dropped.
   */
  public void onLoadStatusChanged(int loadStatus) {
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
    }
  }

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener) {
    // Same replace-then-register order as setDoneLoadingCallback; a null listener only
    // unregisters.
    disposeLoadStatusChangedCallback();
    if (callbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyArcGISMapImageSublayerRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  public void onRequestRequired(long request) {
    // The request wrapper is created before the lookup. A live listener takes it over; otherwise
    // it is released below.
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
    // Same replace-then-register order; passing null leaves no request required callback
    // registered.
    disposeRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  private void disposeSubLayerContentChangedCallback() {
    if (mSubLayerContentChangedCallbackHandle != 0) {
      nativeDestroyArcGISMapImageSublayerSubLayerContentChangedCallback(mHandle, mSubLayerContentChangedCallbackHandle);
      mSubLayerContentChangedCallbackHandle = 0;
      mSubLayerContentChangedCallbackListener = null;
    }
  }

  /**
   * Takes no arguments, so nothing needs releasing; a collected listener just misses the notice.
   */
  public void onSubLayerContentChanged() {
    CoreSubLayerContentChangedCallbackListener listener = mSubLayerContentChangedCallbackListener != null ? mSubLayerContentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.subLayerContentChanged();
    }
  }

  @Override
  public void setSubLayerContentChangedCallback(CoreSubLayerContentChangedCallbackListener callbackListener) {
    // Same replace-then-register order; passing null only unregisters.
    disposeSubLayerContentChangedCallback();
    if (callbackListener != null) {
      mSubLayerContentChangedCallbackListener = new WeakReference<>(callbackListener);
      mSubLayerContentChangedCallbackHandle = nativeSetSubLayerContentChangedCallback(mHandle, this);
    }
  }

  /**
   * Covers all four callbacks. Each step does nothing when its token is zero, so finalize calling
   * this after dispose has already run does nothing the second time.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
    disposeSubLayerContentChangedCallback();
  }

  @Override
  public void dispose() {
    // The callbacks are unregistered while the handle is still live.
    disposeCallbacks();
    super.dispose();
  }

  @Override
  public void finalize() throws Throwable {
    // The finally block makes the base finalizer run even if unregistering throws.
    try {
      disposeCallbacks();
    } finally {
      super.finalize();
    }
  }

  /**
   * All natives are static and take the handle explicitly. Each set function receives this object
   * as a plain Object and returns the token kept in the matching handle field.
   */
  private static native void nativeCancelLoad(long handle);
  private static native void nativeDestroyArcGISMapImageSublayerDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyArcGISMapImageSublayerLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyArcGISMapImageSublayerRequestRequiredCallback(long handle, long callbackHandle);
  private static native void nativeDestroyArcGISMapImageSublayerSubLayerContentChangedCallback(long handle, long callbackHandle);
  private static native long nativeFetchLegendInfos(long handle);
  private static native boolean nativeGetCanChangeVisibility(long handle);
  private static native boolean nativeGetIsPopupEnabled(long handle);
  private static native boolean nativeGetIsVisible(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native long nativeGetPopupDefinition(long handle);
  private static native boolean nativeGetShowInLegend(long handle);
  private static native long nativeGetSubLayerContents(long handle);
  private static native boolean nativeIsVisibleAtScale(long handle, double scale);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native void nativeSetIsPopupEnabled(long handle, boolean isPopupEnabled);
  private static native void nativeSetIsVisible(long handle, boolean visible);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native void nativeSetPopupDefinition(long handle, long popupDefinition);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native void nativeSetShowInLegend(long handle, boolean show);
  private static native long nativeSetSubLayerContentChangedCallback(long handle, Object callback);
}
