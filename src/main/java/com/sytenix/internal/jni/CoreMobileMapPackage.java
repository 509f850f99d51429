/*
 * Wraps a native mobile map package handle, either created from a file path or adopted from an
 * existing handle, and forwards loading, metadata and unpack calls to static native methods. It
 * owns its handle directly: disposeInner, reached from dispose or the finalizer, unregisters the
 * three callbacks and then destroys the native object once. Load completion, status and request
 * notifications arrive through the public on* methods, which look up listeners held in
 * WeakReferences installed by the set*Callback methods.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMobileMapPackage implements CoreLoadable {

  /**
   * Creates the native package for path; no check of the path is done in Java.
   */
  public CoreMobileMapPackage(String path) {
    super();
    mHandle = nativeCreateWithPath(path);
  }

  public CoreMobileMapPackage() {
  }

  /**
   * Returns null for handle 0. The no-argument constructor leaves mHandle at 0, so the destroy
   * branch does not run here.
   */
  public static CoreMobileMapPackage createCoreMobileMapPackageFromHandle(long handle)
  {
    CoreMobileMapPackage value = null;
    if (handle != 0) {
      value = new CoreMobileMapPackage();
      if (value.mHandle != 0) {
        nativeDestroy(value.mHandle);
      }
      value.mHandle = handle;
    }
    return value;
  }

  static {
    // Runs when the class is loaded, so environment setup happens before any native method of this
    // class can be called.
    ArcGISEnvironment.initialize();
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Calls native close but leaves the handle and callback registrations in place; dispose is what
   * destroys them.
   */
  public void close() {
    nativeClose(getHandle());
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Cleanup when the object is garbage collected; an exception from disposeInner is printed rather
   * than propagated, and super.finalize runs in every case.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreMobileMapPackage.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void disposeInner() {
    // The flag makes teardown happen once across dispose and finalize. Callbacks are unregistered
    // before nativeDestroy because their destroy calls still pass the package handle; mHandle is
    // then zeroed so later getHandle calls return 0.
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreExpiration getExpiration() {
    return CoreExpiration.createCoreExpirationFromHandle(nativeGetExpiration(getHandle()));
  }

  public CoreItem getItem() {
    return CoreItem.createFromHandle(nativeGetItem(getHandle()));
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreLocatorTask getLocatorTask() {
    return CoreLocatorTask.createCoreLocatorTaskFromHandle(nativeGetLocatorTask(getHandle()));
  }

  public CoreArray getMaps() {
    return CoreArray.createFromHandle(nativeGetMaps(getHandle()));
  }

  /**
   * Native code returns the path as UTF-8 bytes; null bytes give a null string rather than an
   * empty one.
   */
  public String getPath() {
    byte[] pathBytes = nativeGetPath(getHandle());
    String value = null;

    if (pathBytes != null) {
      value = new String(pathBytes, StandardCharsets.UTF_8);
    }

    return value;
  }

  /**
   * Decoded the same way as getPath.
   */
  public String getVersion() {
    byte[] versionBytes = nativeGetVersion(getHandle());
    String value = null;

    if (versionBytes != null) {
      value = new String(versionBytes, StandardCharsets.UTF_8);
    }

    return value;
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * The error handle is wrapped first. A live listener takes ownership of the error; otherwise it
   * is disposed here so the native error object is released, and disposal is skipped when no error
   * object was created.
   */
  public void onDoneLoading(long doneLoadingHandle) {
    CoreError doneLoading = CoreError.createCoreErrorFromHandle(doneLoadingHandle);
    WeakReference<CoreDoneLoadingCallbackListener> listener = mDoneLoadingCallbackListener;
    CoreDoneLoadingCallbackListener callbackListener = listener != null ? listener.get() : null;
    if (callbackListener != null) {
      callbackListener.doneLoading(doneLoading);
    } else if (doneLoading != null) {
      doneLoading.dispose();
    }
  }

  /**
   * The int status is converted with CoreLoadStatus.fromValue only when a listener is present.
   */
  public void onLoadStatusChanged(int loadStatusChangedStatus) {
    WeakReference<CoreLoadStatusChangedCallbackListener> listener = mLoadStatusChangedCallbackListener;
    CoreLoadStatusChangedCallbackListener callbackListener = listener != null ? listener.get() : null;
    if (callbackListener != null) {
      callbackListener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatusChangedStatus));
    }
  }

  /**
   * Same ownership rule as onDoneLoading, applied to the request object.
   */
  public void  onRequestRequired(long requestRequiredHandle) {
    CoreRequest requestRequired = CoreRequest.createFromHandle(requestRequiredHandle);
    WeakReference<CoreRequestRequiredCallbackListener> listener = mRequestRequiredCallbackListener;
    CoreRequestRequiredCallbackListener callbackListener = listener != null ? listener.get() : null;
    if (callbackListener != null) {
      callbackListener.requestRequired(requestRequired);
    } else if (requestRequired != null) {
      requestRequired.dispose();
    }
  }

  /**
   * Static, so it needs no package instance: it unpacks from a source path to a destination and
   * returns the native operation as a CoreTask.
   */
  public static CoreTask unpackAsync(String fullyQualifiedPath, String destination) {
    return CoreTask.createCoreTaskFromHandle(nativeUnpackAsync(fullyQualifiedPath, destination));
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Replaces any existing registration, so null just unregisters. The native side is given this
   * object, and the listener is reached through onDoneLoading.
   */
  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener doneLoadingListener) {
    disposeDoneLoadingCallback();

    if (doneLoadingListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingListener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  /**
   * Same replace-then-register sequence, for load status changes delivered to onLoadStatusChanged.
   */
  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener loadStatusChangedListener) {
    disposeLoadStatusChangedCallback();

    if (loadStatusChangedListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusChangedListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * Same replace-then-register sequence, for requests delivered to onRequestRequired.
   */
  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener requestRequiredListener) {
    disposeRequestRequiredCallback();

    if (requestRequiredListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(requestRequiredListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyMobileMapPackageDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyMobileMapPackageLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyMobileMapPackageRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  // Private fields.
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Native ids of the registered callbacks, 0 when none; each is needed to unregister its
   * callback.
   */
  private long mDoneLoadingCallbackHandle;
  private long mLoadStatusChangedCallbackHandle;
  private long mRequestRequiredCallbackHandle;

  /**
   * The native package handle: 0 after the no-argument constructor and after disposal.
   */
  @SuppressWarnings("FieldCanBeLocal")
  protected long mHandle;

  // Weak references to the registered listeners.
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  // Native method declarations.
  private static native void nativeCancelLoad(long handle);

  private static native void nativeClose(long handle);

  private static native long nativeCreateWithPath(String path);

  @SuppressWarnings("WeakerAccess")
  public static native void nativeDestroy(long handle);

  private static native void nativeDestroyMobileMapPackageDoneLoadingCallback(long handle, long id);

  private static native void nativeDestroyMobileMapPackageLoadStatusChangedCallback(long handle, long id);

  private static native void nativeDestroyMobileMapPackageRequestRequiredCallback(long handle, long id);

  private static native long nativeGetExpiration(long handle);

  private static native long nativeGetItem(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetLocatorTask(long handle);

  private static native long nativeGetMaps(long handle);

  private static native byte[] nativeGetPath(long handle);

  private static native byte[] nativeGetVersion(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native long nativeUnpackAsync(String source, String destination);
}
