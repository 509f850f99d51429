/*
 * Wraps a native loadable image identified by a long handle, and forwards its load, cancel and
 * retry calls and its status queries to static native methods. Up to three listener kinds can be
 * registered: done-loading, status-changed and request-required. Each registration keeps a weak
 * reference to the listener plus a native callback handle, and the native side is handed this
 * wrapper. The public on* methods turn raw handles and codes into wrapper objects and pass them to
 * the listener if it is still reachable. Disposal unregisters all callbacks first and then
 * destroys the image handle, at most once per instance.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLoadableImage implements Closeable, CoreLoadable {

  /**
   * Guards disposeInner so the callbacks and the native image are released only once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;
  /**
   * Weak, so a registration alone does not keep the listener alive; once the listener is
   * collected, events are dropped.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  /**
   * Native registration handle for the done-loading callback, or 0 when none is registered;
   * nonzero means there is something to unregister.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreateWithImage(long handle);

  private static native long nativeCreateWithURI(String value);

  public static native void nativeDestroy(long handle);

  private static native void nativeDestroyLoadableImageDoneLoadingCallback(long handle, long callbackHandle);

  private static native void nativeDestroyLoadableImageLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyLoadableImageRequestRequiredCallback(long handle, long callbackHandle);

  private static native long nativeGetImage(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native byte[] nativeGetURI(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object instance);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object instance);

  private static native long nativeSetRequestRequiredCallback(long handle, Object instance);

  /**
   * Adopts an existing native handle and returns null for 0. The no-arg constructor allocates
   * nothing, so the destroy branch is not taken here.
   */
  public static CoreLoadableImage createCoreLoadableImageFromHandle(long handle) {
    CoreLoadableImage result = null;
    if (handle != 0) {
      result = new CoreLoadableImage();
      if (result.mHandle != 0) {
        CoreLoadableImage.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
  /**
   * Leaves mHandle at 0; used by the factory, which then sets the handle.
   */
  public CoreLoadableImage() {

  }

  public CoreLoadableImage(CoreImage image) {
    // A null image is passed to the native side as handle 0.
    this.mHandle = CoreLoadableImage.nativeCreateWithImage((image != null) ? image.getHandle() : 0);
  }

  public CoreLoadableImage(String URI) {
    this.mHandle = CoreLoadableImage.nativeCreateWithURI(URI);
  }

  @Override
  public void cancelLoad() {
    CoreLoadableImage.nativeCancelLoad(this.getHandle());
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Unregisters each of the three callback kinds; each step does nothing when that kind has no
   * registration.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      CoreLoadableImage.nativeDestroyLoadableImageDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Callbacks are unregistered before the image is destroyed because unregistering needs mHandle
   * to still refer to a live native object.
   */
  private void disposeInner() {
    if (!mDisposed.getAndSet(true)) {
      disposeCallbacks();
      long handle = this.getHandle();
      if (handle != 0) {
        CoreLoadableImage.nativeDestroy(handle);
      }
      this.mHandle = 0;
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      CoreLoadableImage.nativeDestroyLoadableImageLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      CoreLoadableImage.nativeDestroyLoadableImageRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreLoadableImage.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return this.mHandle;
  }

  public CoreImage getImage() {
    return CoreImage.createCoreImageFromHandle(CoreLoadableImage.nativeGetImage(this.getHandle()));
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(CoreLoadableImage.nativeGetLoadError(this.getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(CoreLoadableImage.nativeGetLoadStatus(this.getHandle()));
  }

  public String getURI() {
    byte[] mURI = CoreLoadableImage.nativeGetURI(this.getHandle());
    return (mURI != null) ? new String(mURI, StandardCharsets.UTF_8) : null;
  }

  @Override
  public void load() {
    CoreLoadableImage.nativeLoad(this.getHandle());
  }

  /**
   * Wraps the error handle; createCoreErrorFromHandle gives null for 0 in the pattern used here. A
   * live listener receives the error and from then on owns it. With no listener, the error is
   * disposed here so the native error is still released.
   */
  public void onDoneLoading(long errorHandle) {
    CoreError mError = CoreError.createCoreErrorFromHandle(errorHandle);
    CoreDoneLoadingCallbackListener hDoneLoadingCallbackListener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
    if (hDoneLoadingCallbackListener != null) {
      hDoneLoadingCallbackListener.doneLoading(mError);
    }
    else {
      if (mError != null) {
        mError.dispose();
      }
    }
  }

  /**
   * An unknown status code makes CoreLoadStatus.fromValue throw before the listener is reached.
   */
  public void onLoadStatusChanged(int loadStatus) {
    CoreLoadStatusChangedCallbackListener hLoadStatusChangedCallbackListener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
    if (hLoadStatusChangedCallbackListener != null) {
      hLoadStatusChangedCallbackListener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
    }
  }

  /**
   * Same hand-off as onDoneLoading: a live listener takes the request, and otherwise the request
   * is disposed here.
   */
  public void onRequestRequired(long requestHandle) {
    CoreRequest request = CoreRequest.createFromHandle(requestHandle);
    CoreRequestRequiredCallbackListener hRequestRequiredCallbackListener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
    if (hRequestRequiredCallbackListener != null) {
      hRequestRequiredCallbackListener.requestRequired(request);
    }
    else {
      if (request != null) {
        request.dispose();
      }
    }
  }

  @Override
  public void retryLoad() {
    CoreLoadableImage.nativeRetryLoad(this.getHandle());
  }

  /**
   * Unregisters any earlier done-loading callback first, so each kind has at most one native
   * registration. Passing null just clears the callback. The native side receives this wrapper,
   * not the listener.
   */
  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener hDoneLoadingCallbackListener) {
    disposeDoneLoadingCallback();
    if (hDoneLoadingCallbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(hDoneLoadingCallbackListener);
      mDoneLoadingCallbackHandle = CoreLoadableImage.nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener hLoadStatusChangedCallbackListener) {
    disposeLoadStatusChangedCallback();
    if (hLoadStatusChangedCallbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(hLoadStatusChangedCallbackListener);
      mLoadStatusChangedCallbackHandle = CoreLoadableImage.nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener hRequestRequiredCallbackListener) {
    // The request listener follows the same replace-or-clear steps as setDoneLoadingCallback.
    disposeRequestRequiredCallback();
    if (hRequestRequiredCallbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(hRequestRequiredCallbackListener);
      mRequestRequiredCallbackHandle = CoreLoadableImage.nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  static {
    ArcGISEnvironment.initialize();
  }
}
