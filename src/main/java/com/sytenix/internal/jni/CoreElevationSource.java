/*
 * Wraps a native elevation source behind a long handle: getters and setters pass the handle to
 * static native methods and turn the results into enums, strings or wrappers. Three callbacks
 * (done loading, load status changed and request required) each keep a weak listener and a native
 * registration handle. Setting a callback drops any old registration, then registers this wrapper
 * with native code; the matching on-method forwards to the listener if it is still alive. Disposal
 * happens once, guarded by an atomic flag, and unregisters the callbacks before destroying the
 * handle. createFromHandle picks the subclass wrapper from the native object type.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native elevation source. The wrapper owns its handle and releases it once,
 * on dispose, close or finalize.
 */
public class CoreElevationSource implements Closeable, CoreLoadable {

  static {
    // Runs when the class is initialized, so environment setup happens before any static native
    // method of this class can be called.
    ArcGISEnvironment.initialize();
  }

  /**
   * Native handle, 0 when there is none; protected so subclasses can assign it directly.
   */
  protected long mHandle;

  /**
   * Set by the first disposal, so dispose, close and finalize (the last on the finalizer thread)
   * release the native object at most once between them.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Held weakly, so registering a listener does not keep it alive; once it is collected,
   * onDoneLoading behaves as if no listener were set.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Registration handle returned by nativeSetDoneLoadingCallback; 0 means nothing is registered,
   * and that is what the dispose method tests.
   */
  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  /**
   * Same rule as the done-loading pair: 0 means no registration.
   */
  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  public CoreElevationSource() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreElevationSource createCoreElevationSourceFromHandle(long handle) {
    CoreElevationSource result = null;
    // Zero yields null; for this class the no-argument constructor leaves mHandle at 0, so only
    // the plain assignment below takes effect.
    if (handle != 0) {
      result = new CoreElevationSource();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Wraps a handle as the subclass matching its native object type. A zero handle yields null;
   * a type without a case throws UnsupportedOperationException.
   */
  public static CoreElevationSource createFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    // fromValue throws for codes other than -1, 0 and 1, and -1 maps to UNKNOWN, which falls to
    // the default branch; for example, code 1 gives RASTERELEVATIONSOURCE, and the raster wrapper
    // adopts the same handle.
    CoreElevationSourceType type = CoreElevationSourceType.fromValue(nativeGetObjectType(handle));
    switch (type) {
      case ARCGISTILEDELEVATIONSOURCE:
        return CoreArcGISTiledElevationSource.createCoreArcGISTiledElevationSourceFromHandle(handle);
      case RASTERELEVATIONSOURCE:
        return CoreRasterElevationSource.createCoreRasterElevationSourceFromHandle(handle);
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
    }
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  public boolean getIsEnabled() {
    return nativeGetIsEnabled(getHandle());
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public String getName() {
    // The name arrives as UTF-8 bytes; a null array gives null, not an empty string.
    byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreElevationSourceType getObjectType() {
    return CoreElevationSourceType.fromValue(nativeGetObjectType(getHandle()));
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  public void setIsEnabled(boolean isEnabled) {
    nativeSetIsEnabled(getHandle(), isEnabled);
  }

  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }

  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyElevationSourceDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  public void onDoneLoading(long error) {
    // The wrapper is built before the listener check, so each non-null error ends up either with
    // the listener or disposed.
    CoreError currentError = CoreError.createCoreErrorFromHandle(error);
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
    // Dropping the old registration first keeps at most one registration per callback; null only
    // unregisters, so set(a) followed by set(null) leaves the handle at 0 and the reference null.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // Native code receives this wrapper, not the listener, so the listener is reached only
      // through the weak reference.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyElevationSourceLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  public void onLoadStatusChanged(int loadStatus) {
    // With no live listener, the status int is not mapped at all, so an unrecognized code cannot
    // throw here.
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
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
      nativeDestroyElevationSourceRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  public void onRequestRequired(long request) {
    // Same ownership rule as onDoneLoading; CoreRequest.createFromHandle chooses the request
    // wrapper type.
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
    disposeRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * Each step checks its own handle and zeroes it, so calling this again does nothing.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  @Override
  public void close() {
    // close delegates to dispose, so try-with-resources releases the object too.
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
      // Later getters then pass 0 to native code, and getHandle shows the wrapper as released.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    // The JVM ignores an exception thrown out of a finalizer, so it is logged here; super.finalize
    // runs in finally either way.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreElevationSource.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native void nativeCancelLoad(long handle);
  /**
   * Public, unlike the other natives, so code outside this class can release a handle of this
   * type.
   */
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyElevationSourceDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyElevationSourceLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyElevationSourceRequestRequiredCallback(long handle, long callbackHandle);
  private static native boolean nativeGetIsEnabled(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  /**
   * Each registration takes this wrapper as a plain Object and returns a registration handle,
   * which the matching destroy native needs together with the source handle.
   */
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native void nativeSetIsEnabled(long handle, boolean isEnabled);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native void nativeSetName(long handle, String name);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
}
