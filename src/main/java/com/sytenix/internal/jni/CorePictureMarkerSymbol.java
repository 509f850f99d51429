/*
 * Wraps a native picture marker symbol held as a long handle: constructors get the handle from an
 * image, a URL or nothing, and each getter, setter and load method passes getHandle() to a static
 * native call. Load events reach Java through three optional callbacks. The native side is
 * registered with this object and calls back onDoneLoading, onLoadStatusChanged or
 * onRequestRequired, which forward to listeners held only by weak references. Each registration
 * yields a callback handle that is destroyed against the symbol's own handle, so dispose and
 * finalize tear the callbacks down once and then hand over to the base class.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePictureMarkerSymbol extends CoreMarkerSymbol implements CoreLoadable, CoreRemoteResource {

  /**
   * Native id of the done-loading registration, 0 when none is set; the other two handle fields
   * follow the same rule for their own callback kind.
   */
  private long mDoneLoadingCallbackHandle;

  /**
   * Held weakly, so registering a listener does not keep it reachable; once it is collected,
   * incoming callbacks find null and are dropped.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mRequestRequiredCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  /**
   * Lets disposeInner run the callback teardown at most once, even when dispose, finalize or
   * several threads reach it.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CorePictureMarkerSymbol(CoreImage image) {
    // A null image is passed to the native side as handle 0.
    mHandle = nativeCreateWithImage(image != null ? image.getHandle() : 0L);
  }

  public CorePictureMarkerSymbol(String url) {
    mHandle = nativeCreateWithURL(url);
  }

  public CorePictureMarkerSymbol() {
    mHandle = nativeCreate();
  }

  /**
   * Returns null for handle 0. The no-arg constructor creates a native object of its own, which is
   * destroyed before the given handle replaces it so that object is not left behind.
   */
  public static CorePictureMarkerSymbol createCorePictureMarkerSymbolFromHandle(long handle) {
    CorePictureMarkerSymbol textOjb = null;
    if (handle != 0) {
      textOjb = new CorePictureMarkerSymbol();
      if (textOjb.mHandle != 0) {
        CoreSymbol.nativeDestroy(textOjb.mHandle);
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

  /**
   * The destroy call needs the symbol's mHandle as well as the callback handle, so it must run
   * while mHandle is still valid; afterwards this kind reads as unregistered.
   */
  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyPictureMarkerSymbolDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPictureMarkerSymbolLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyPictureMarkerSymbolRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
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
    // Callbacks are torn down first because their destroy calls still use mHandle, and the finally
    // makes the base dispose run even if that teardown throws.
    try {
      disposeInner();
    } finally {
      super.dispose();
    }
  }

  /**
   * An overload rather than an override of Object.equals, so it is chosen only when the argument's
   * static type is CorePictureMarkerSymbol; a null argument is compared as handle 0.
   */
  public boolean equals(CorePictureMarkerSymbol otherPictureMarkerSymbol) {
    return nativeEquals(getHandle(), otherPictureMarkerSymbol != null ? otherPictureMarkerSymbol.getHandle() : 0L);
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // Exceptions from teardown are logged to stderr instead of propagating, and super.finalize
      // runs either way.
      disposeInner();
  } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePictureMarkerSymbol.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private native static void nativeCancelLoad(long handle);

  private native static long nativeCreate();

  private native static long nativeCreateWithImage(long ar_image_ref);

  private native static long nativeCreateWithURL(String url);

  private native static void nativeDestroyPictureMarkerSymbolDoneLoadingCallback(long handle, long callbackHandle);

  private native static void nativeDestroyPictureMarkerSymbolLoadStatusChangedCallback(long handle, long callbackHandle);

  private native static void nativeDestroyPictureMarkerSymbolRequestRequiredCallback(long handle, long callbackHandle);

  private native static boolean nativeEquals(long handle, long ar_picture_marker_symbol_ref);

  private native static float nativeGetHeight(long handle);

  private native static long nativeGetImage(long handle);

  private native static long nativeGetLoadError(long handle);

  private native static int nativeGetLoadStatus(long handle);

  private native static float nativeGetOpacity(long handle);

  private native static byte[] nativeGetURL(long handle);

  private native static float nativeGetWidth(long handle);

  private native static void nativeLoad(long handle);

  private native static void nativeRetryLoad(long handle);

  private native static long nativeSetDoneLoadingCallback(long handle, Object callbackListener);

  private native static void nativeSetHeight(long handle, float disp);

  private native static long nativeSetLoadStatusChangedCallback(long handle, Object callbackListener);

  private native static void nativeSetOpacity(long handle, float opacity);

  private native static long nativeSetRequestRequiredCallback(long handle, Object callbackListener);

  private native static void nativeSetWidth(long handle, float disp);

  private native static long nativeToMultilayerSymbol(long handle);

  public float getHeight() {
    return nativeGetHeight(getHandle());
  }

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

  public float getOpacity() {
    return nativeGetOpacity(getHandle());
  }

  public String getURL() {
    String string = null;
    // The native side returns the URL as UTF-8 bytes; null bytes give a null result.
    byte[] bytes = nativeGetURL(getHandle());
    if (bytes != null) {
      string = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
    return string;
  }

  public float getWidth() {
    return nativeGetWidth(getHandle());
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * The error handle is wrapped here; if no listener is set or it has been collected, the wrapper
   * is disposed instead of handed on, and a null wrapper is left alone.
   */
  public void onDoneLoading(long ar_error_ref) {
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
      // The raw int becomes a CoreLoadStatus through fromValue before the listener sees it.
      callbackListener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
    }
  }

  /**
   * Same ownership rule as onDoneLoading: the wrapped request goes to the listener, or is disposed
   * when there is no live listener.
   */
  public void onRequestRequired(long ar_request_ref) {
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
    // Any earlier registration is destroyed first, so at most one native done-loading callback
    // exists and null simply clears it. The native side receives this rather than the listener, so
    // events enter through onDoneLoading.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  public void setHeight(float disp) {
    nativeSetHeight(getHandle(), disp);
  }

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener) {
    // Same replace-then-register order as setDoneLoadingCallback; events enter through
    // onLoadStatusChanged.
    disposeLoadStatusChangedCallback();
    if (callbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  public void setOpacity(float opacity) {
    nativeSetOpacity(getHandle(), opacity);
  }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener) {
    // Same replace-then-register order; events enter through onRequestRequired.
    disposeRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  public void setWidth(float disp) {
    nativeSetWidth(getHandle(), disp);
  }

  public CoreMultilayerPointSymbol toMultilayerSymbol() {
    return CoreMultilayerPointSymbol.createCoreMultilayerPointSymbolFromHandle(nativeToMultilayerSymbol(getHandle()));
  }
}
