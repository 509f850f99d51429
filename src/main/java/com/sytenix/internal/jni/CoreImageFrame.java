/*
 * Wraps one native image frame, held as a long handle, which can be built from an image or a URI,
 * optionally placed by an envelope or a four-sided polygon. Getters and load calls forward that
 * handle to static native methods. Native values come back wrapped by each type's createFromHandle
 * factory. Up to three native callback registrations (done-loading, load-status-changed,
 * request-required) pass this object to native code, and the on-methods forward events to weakly
 * held listeners. disposeInner releases those registrations before destroying the frame, and it
 * runs once whether reached from close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImageFrame implements Closeable, CoreLoadable, CoreRemoteResource {

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Set once by disposeInner, so the native frame and its callbacks are released at most once,
   * whichever of close, dispose or finalize comes first.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private long mDoneLoadingCallbackHandle;
  /**
   * Listeners are held weakly: if the caller keeps no other reference, a listener can be
   * collected, and the matching on-method then finds null and drops the event.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  /**
   * Native frame handle; it is zero for a frame built with the no-argument constructor and after
   * disposal.
   */
  protected long mHandle;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  public CoreImageFrame() {
  }

  /**
   * A null image or extent is passed to native code as handle 0; the other constructors map null
   * arguments the same way.
   */
  public CoreImageFrame(CoreImage image, CoreEnvelope extent) {
    mHandle = nativeCreateWithImageEnvelope((image != null ? image.getHandle() : 0), (extent != null ? extent.getHandle() : 0));
  }

  public CoreImageFrame(CoreImage image, CorePolygon quadrilateral) {
    mHandle = nativeCreateWithImagePolygon((image != null ? image.getHandle() : 0), (quadrilateral != null ? quadrilateral.getHandle() : 0));
  }

  public CoreImageFrame(String uri) {
    mHandle = nativeCreateWithURI(uri);
  }

  public CoreImageFrame(String uri, CoreEnvelope extent) {
    mHandle = nativeCreateWithURIEnvelope(uri, (extent != null ? extent.getHandle() : 0));
  }

  public CoreImageFrame(String uri, CorePolygon quadrilateral) {
    mHandle = nativeCreateWithURIPolygon(uri, (quadrilateral != null ? quadrilateral.getHandle() : 0));
  }

  /**
   * Returns null for handle 0. The no-argument constructor leaves mHandle at 0, so the destroy
   * check does nothing and the given handle is adopted, and this wrapper then destroys it when
   * disposed.
   */
  public static CoreImageFrame createCoreImageFrameFromHandle(long handle) {
    CoreImageFrame returnValue = null;
    if (handle != 0) {
      returnValue = new CoreImageFrame();

      if (returnValue.mHandle != 0) {
        nativeDestroy(returnValue.mHandle);
      }

      returnValue.mHandle = handle;
    }

    return returnValue;
  }

  /**
   * Reached only from disposeInner before the frame itself is destroyed, because each callback
   * destroy call still passes mHandle.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();

    disposeLoadStatusChangedCallback();

    disposeRequestRequiredCallback();
  }

  /**
   * Does nothing unless a callback is registered; zeroing the handle and dropping the listener
   * afterwards makes a repeated call harmless.
   */
  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyImageFrameDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void disposeInner() {
    // compareAndSet lets exactly one caller, for example an explicit close racing the finalizer,
    // run the release steps.
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();

      if (this.getHandle() != 0) {
        nativeDestroy(this.getHandle());
      }

      // Zeroed so that later calls pass 0 rather than the handle that was just destroyed.
      mHandle = 0;
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyImageFrameLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyImageFrameRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreateWithImageEnvelope(long image, long extent);

  private static native long nativeCreateWithImagePolygon(long image, long quadrilateral);

  private static native long nativeCreateWithURI(String uri);

  private static native long nativeCreateWithURIEnvelope(String uri, long extent);

  private static native long nativeCreateWithURIPolygon(String uri, long quadrilateral);

  public static native void nativeDestroy(long handle);

  private static native void nativeDestroyImageFrameDoneLoadingCallback(long handle, long callbackHandle);

  private static native void nativeDestroyImageFrameLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyImageFrameRequestRequiredCallback(long handle, long callbackHandle);

  private static native long nativeGetExtent(long handle);

  private static native long nativeGetImage(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetQuadrilateral(long handle);

  private static native byte[] nativeGetURI(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

  @Override
  public void cancelLoad() {
    nativeCancelLoad(this.getHandle());
  }

  @Override
  public void close() {
    this.dispose();
  }

  public void dispose() {
    this.disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      this.disposeInner();
    } catch (java.lang.Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreImageFrame.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Each call wraps a fresh handle from native code, so repeated calls return separate wrapper
   * objects.
   */
  public CoreEnvelope getExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(this.getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreImage getImage() {
    return CoreImage.createCoreImageFromHandle(nativeGetImage(this.getHandle()));
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(this.getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(this.getHandle()));
  }

  public CorePolygon getQuadrilateral() {
    return CorePolygon.createCorePolygonFromHandle(nativeGetQuadrilateral(this.getHandle()));
  }

  /**
   * Native code returns UTF-8 bytes; null bytes give a null URI rather than an empty string.
   */
  public String getURI() {
    String returnValue = null;
    byte[] bytes = nativeGetURI(this.getHandle());
    if (bytes != null) {
      returnValue = new String(bytes, StandardCharsets.UTF_8);
    }

    return returnValue;
  }

  @Override
  public void load() {
    nativeLoad(this.getHandle());
  }

  /**
   * The wrapped error goes to the listener if one is still reachable; otherwise it is disposed
   * here, since nothing else receives it.
   */
  public void onDoneLoading(long errorHandle) {
    CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);
    CoreDoneLoadingCallbackListener callbackListener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (callbackListener != null) {
      callbackListener.doneLoading(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  /**
   * Converts the raw int through CoreLoadStatus.fromValue; with no live listener the status is
   * ignored.
   */
  public void onLoadStatusChanged(int loadStatus) {
    CoreLoadStatusChangedCallbackListener callbackListener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (callbackListener != null) {
      callbackListener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
    }
  }

  /**
   * Same ownership rule as onDoneLoading: the request is handed to the listener or disposed.
   */
  public void onRequestRequired(long requestHandle) {
    CoreRequest request = CoreRequest.createFromHandle(requestHandle);
    CoreRequestRequiredCallbackListener callbackListener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (callbackListener != null) {
      callbackListener.requestRequired(request);
    } else if (request != null) {
      request.dispose();
    }
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(this.getHandle());
  }

  /**
   * The previous registration is destroyed first, so at most one done-loading registration exists,
   * and passing null only clears it. The listener is stored before the native call, and native
   * code is given this object rather than the listener.
   */
  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callback) {
    disposeDoneLoadingCallback();

    if (callback != null) {
      mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(callback);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callback) {
    disposeLoadStatusChangedCallback();

    if (callback != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(callback);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callback) {
    disposeRequestRequiredCallback();

    if (callback != null) {
      mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(callback);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }
}
