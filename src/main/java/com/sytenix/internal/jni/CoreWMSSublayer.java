/*
 * Wraps a native WMS sublayer and owns its handle until dispose, close or finalize releases it
 * exactly once. Property calls pass the handle to native code. String results come back as UTF-8
 * bytes and are decoded here. A single sublayer-content-changed callback can be registered: native
 * code calls back into this wrapper, which forwards to a weakly held listener. Teardown
 * unregisters that callback before it destroys the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native wms sublayer. The wrapper owns its handle and releases it once, on
 * dispose, close or finalize.
 */
public class CoreWMSSublayer implements Closeable, CoreInstanceId, CoreLayerContent {

  static {
    // Runs before any native method of this class can be called, so the environment is set up
    // first.
    ArcGISEnvironment.initialize();
  }

  /**
   * A value of zero means there is no native object, either never adopted or already released.
   */
  protected long mHandle;

  /**
   * Being atomic stops a concurrent close and finalize from both destroying the handle.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Held weakly so that registering a listener does not keep it alive.
   */
  private WeakReference<CoreSubLayerContentChangedCallbackListener> mSubLayerContentChangedCallbackListener;

  /**
   * Token from the native registration, needed to unregister it; zero means nothing is registered.
   */
  private long mSubLayerContentChangedCallbackHandle;

  public CoreWMSSublayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreWMSSublayer createCoreWMSSublayerFromHandle(long handle) {
    CoreWMSSublayer result = null;
    if (handle != 0) {
      result = new CoreWMSSublayer();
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

  /**
   * Volatile so that a value cached by one thread is seen by others. Two threads racing here may
   * each fetch the id, and both store the same value.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // Cached on first use; the native id does not change for the life of the object.
    if (mInstanceId == null) {
      mInstanceId = nativeGetInstanceId(getHandle());
    }
    return mInstanceId;
  }

  /**
   * The returned wrapper owns a separate native handle and must be disposed on its own.
   */
  public CoreWMSSublayer clone() {
    return CoreWMSSublayer.createCoreWMSSublayerFromHandle(nativeClone(getHandle()));
  }

  @Override
  public CoreTask fetchLegendInfos() {
    return CoreTask.createCoreTaskFromHandle(nativeFetchLegendInfos(getHandle()));
  }

  @Override
  public boolean getCanChangeVisibility() {
    return nativeGetCanChangeVisibility(getHandle());
  }

  public String getCurrentStyle() {
    // A null byte array stays null instead of becoming an empty string.
    byte[] bytes = nativeGetCurrentStyle(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  @Override
  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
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

  public CoreWMSLayerInfo getSublayerInfo() {
    return CoreWMSLayerInfo.createCoreWMSLayerInfoFromHandle(nativeGetSublayerInfo(getHandle()));
  }

  @Override
  public boolean isVisibleAtScale(double scale) {
    return nativeIsVisibleAtScale(getHandle(), scale);
  }

  public void setCurrentStyle(String currentStyle) {
    // Unlike the getters, the Java string is passed as is, with no byte conversion.
    nativeSetCurrentStyle(getHandle(), currentStyle);
  }

  @Override
  public void setIsVisible(boolean visible) {
    nativeSetIsVisible(getHandle(), visible);
  }

  @Override
  public void setShowInLegend(boolean show) {
    nativeSetShowInLegend(getHandle(), show);
  }

  /**
   * Clearing both fields makes a second call a no-op.
   */
  private void disposeSubLayerContentChangedCallback() {
    if (mSubLayerContentChangedCallbackHandle != 0) {
      nativeDestroyWMSSublayerSubLayerContentChangedCallback(mHandle, mSubLayerContentChangedCallbackHandle);
      mSubLayerContentChangedCallbackHandle = 0;
      mSubLayerContentChangedCallbackListener = null;
    }
  }

  /**
   * Invoked from native code. If no listener is set, or it has been garbage collected, the event
   * is dropped.
   */
  public void onSubLayerContentChanged() {
    CoreSubLayerContentChangedCallbackListener listener = mSubLayerContentChangedCallbackListener != null ? mSubLayerContentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.subLayerContentChanged();
    }
  }

  @Override
  public void setSubLayerContentChangedCallback(CoreSubLayerContentChangedCallbackListener callbackListener) {
    // Any earlier registration is released first, so at most one exists. A null listener only
    // clears it.
    disposeSubLayerContentChangedCallback();
    if (callbackListener != null) {
      mSubLayerContentChangedCallbackListener = new WeakReference<>(callbackListener);
      // This wrapper, not the listener, is handed to native code, which is why
      // onSubLayerContentChanged must stay public.
      mSubLayerContentChangedCallbackHandle = nativeSetSubLayerContentChangedCallback(mHandle, this);
    }
  }

  private void disposeCallbacks() {
    disposeSubLayerContentChangedCallback();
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
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getHandle calls return 0 instead of a freed handle.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    // An exception from disposal is printed, not rethrown, and super.finalize still runs.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMSSublayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native long nativeClone(long handle);
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyWMSSublayerSubLayerContentChangedCallback(long handle, long callbackHandle);
  private static native long nativeFetchLegendInfos(long handle);
  private static native boolean nativeGetCanChangeVisibility(long handle);
  private static native byte[] nativeGetCurrentStyle(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native boolean nativeGetIsVisible(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native boolean nativeGetShowInLegend(long handle);
  private static native long nativeGetSubLayerContents(long handle);
  private static native long nativeGetSublayerInfo(long handle);
  private static native boolean nativeIsVisibleAtScale(long handle, double scale);
  private static native void nativeSetCurrentStyle(long handle, String currentStyle);
  private static native void nativeSetIsVisible(long handle, boolean visible);
  private static native void nativeSetShowInLegend(long handle, boolean show);
  private static native long nativeSetSubLayerContentChangedCallback(long handle, Object callback);
}
