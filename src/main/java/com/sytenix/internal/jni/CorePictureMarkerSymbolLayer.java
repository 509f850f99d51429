/*
 * Wraps a native picture marker symbol layer held as a long handle, created from an image or a
 * URI, with image, URI and tint color accessors and load operations forwarded to static native
 * calls. The native callback registrations receive this object, so load events arrive through
 * onDoneLoading, onLoadStatusChanged and onRequestRequired and go on to listeners held by weak
 * references. An atomic flag makes the callback teardown run once, before the base class's dispose
 * or finalize.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePictureMarkerSymbolLayer extends CoreMarkerSymbolLayer implements CoreLoadable, CoreRemoteResource {

  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mRequestRequiredCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  /**
   * Guards disposeInner so callback registrations are destroyed at most once across dispose,
   * finalize and concurrent callers.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CorePictureMarkerSymbolLayer(CoreImage image) {
    // A null image is passed to the native side as handle 0.
    mHandle = nativeCreateWithImage(image != null ? image.getHandle() : 0L);
  }

  public CorePictureMarkerSymbolLayer(String uri) {
    mHandle = nativeCreateWithURI(uri);
  }

  /**
   * Assigns no handle itself; only the factory below uses it, and it installs an existing handle.
   */
  private CorePictureMarkerSymbolLayer() {
  }

  /**
   * Returns null for handle 0. The inner check destroys a handle only if base-class construction
   * left one set, before the given handle is stored.
   */
  public static CorePictureMarkerSymbolLayer createCorePictureMarkerSymbolLayerFromHandle(long handle) {
    CorePictureMarkerSymbolLayer textOjb = null;
    if (handle != 0) {
      textOjb = new CorePictureMarkerSymbolLayer();
      if (textOjb.mHandle != 0) {
        CoreSymbolLayer.nativeDestroy(textOjb.mHandle);
      }
      textOjb.mHandle = handle;
    }
    return textOjb;
  }

  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      // Destroying needs both the layer's mHandle and the callback handle, so this must run while
      // mHandle is valid; afterwards the kind reads as unregistered.
      nativeDestroyPictureMarkerSymbolLayerDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPictureMarkerSymbolLayerLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyPictureMarkerSymbolLayerRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
    }
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }
  @Override
  public void dispose() {
    // Callback teardown runs first because it still uses mHandle, and the finally makes the base
    // dispose run even if it throws.
    try {
      disposeInner();
    } finally {
      super.dispose();
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Teardown exceptions are printed to stderr rather than rethrown, and super.finalize always
    // runs.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePictureMarkerSymbolLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private native static void nativeCancelLoad(long handle);

  private native static long nativeCreateWithImage(long image);

  private native static long nativeCreateWithURI(String uri);

  private native static void nativeDestroyPictureMarkerSymbolLayerDoneLoadingCallback(long handle, long callbackHandle);

  private native static void nativeDestroyPictureMarkerSymbolLayerLoadStatusChangedCallback(long handle, long callbackHandle);

  private native static void nativeDestroyPictureMarkerSymbolLayerRequestRequiredCallback(long handle, long callbackHandle);

  private native static long nativeGetImage(long handle);

  private native static long nativeGetLoadError(long handle);

  private native static int nativeGetLoadStatus(long handle);

  private native static long nativeGetTintColor(long handle);

  private native static byte[] nativeGetURI(long handle);

  private native static void nativeLoad(long handle);

  private native static void nativeRetryLoad(long handle);

  private native static long nativeSetDoneLoadingCallback(long handle, Object callbackListener);

  private native static long nativeSetLoadStatusChangedCallback(long handle, Object callbackListener);

  private native static long nativeSetRequestRequiredCallback(long handle, Object callbackListener);

  private native static void nativeSetTintColor(long handle, long colorHandle);

  public CoreImage getImage() {
    return CoreImage.createCoreImageFromHandle(nativeGetImage(getHandle()));
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreColor getTintColor() {
    return CoreColor.createFromHandle(nativeGetTintColor(getHandle()));
  }

  public String getURI() {
    String string = null;
    // The native side returns the URI as UTF-8 bytes; null bytes give a null result.
    byte[] bytes = nativeGetURI(getHandle());
    if (bytes != null) {
      string = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
    return string;
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  public void onDoneLoading(long ar_error_ref) {
    // The wrapped error goes to the live listener; with none, the wrapper is disposed here, unless
    // it is null.
    CoreError error = CoreError.createCoreErrorFromHandle(ar_error_ref);
    CoreDoneLoadingCallbackListener callbackListener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
    if (callbackListener != null) {
      callbackListener.doneLoading(error);
    } else if (error != null ) {
      error.dispose();
    }
  }

  public void onLoadStatusChanged(int loadStatus) {
    CoreLoadStatusChangedCallbackListener callbackListener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
    if (callbackListener != null) {
      // The int code is turned into a CoreLoadStatus through fromValue before delivery.
      callbackListener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
    }
  }

  public void onRequestRequired(long ar_request_ref) {
    // The wrapped request goes to the listener, or is disposed when the listener is unset or has
    // been collected.
    CoreRequest request = CoreRequest.createFromHandle(ar_request_ref);
    CoreRequestRequiredCallbackListener callbackListener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
    if (callbackListener != null) {
      callbackListener.requestRequired(request);
    } else if ( request != null){
      request.dispose();
    }
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener) {
    // Any previous registration is destroyed first, keeping at most one per kind; null only
    // clears. The native side receives this, so events enter through onDoneLoading.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener) {
    // Same replace-then-register order; events arrive through onLoadStatusChanged.
    disposeLoadStatusChangedCallback();
    if (callbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener) {
    // Same replace-then-register order; events arrive through onRequestRequired.
    disposeRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  public void setTintColor(CoreColor color) {
    // A null color is passed to the native setter as handle 0.
    nativeSetTintColor(getHandle(), color != null ? color.getHandle() : 0L);
  }
}
