/*
 * Wraps a native tiled elevation source handle, which is created from an item, a tile cache or a
 * URI string, or adopted through the factory. Getters forward to static native methods and turn
 * handles, UTF-8 bytes and status ints into Java types. Three event kinds are registered natively
 * with this wrapper as the target while their listeners are held weakly. dispose and finalize
 * unregister them before handing over to the base class.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native arc gis tiled elevation source, a kind of elevation source.
 */
public class CoreArcGISTiledElevationSource extends CoreElevationSource implements CoreInstanceId {

  /**
   * Weak, so only the caller's own reference keeps the listener alive; the same holds for the
   * other two listener fields.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Token from nativeSetDoneLoadingCallback, needed to unregister; zero means none. The other
   * token fields follow the same rule.
   */
  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  public CoreArcGISTiledElevationSource() {
  }

  /**
   * A null item is passed to native code as handle 0, and the result is stored as this wrapper's
   * handle.
   */
  public CoreArcGISTiledElevationSource(CoreItem item) {
    mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
  }

  public CoreArcGISTiledElevationSource(CoreTileCache tileCache) {
    mHandle = nativeCreateWithTileCache(tileCache != null ? tileCache.getHandle() : 0);
  }

  /**
   * The String goes to native code as is, while the getters decode UTF-8 byte arrays coming back.
   */
  public CoreArcGISTiledElevationSource(String uri) {
    mHandle = nativeCreateWithUri(uri);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreArcGISTiledElevationSource createCoreArcGISTiledElevationSourceFromHandle(long handle) {
    CoreArcGISTiledElevationSource result = null;
    if (handle != 0) {
      result = new CoreArcGISTiledElevationSource();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreElevationSource.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Volatile, so an id cached by one thread is visible to others.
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

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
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

  public CoreTileCache getTileCache() {
    return CoreTileCache.createCoreTileCacheFromHandle(nativeGetTileCache(getHandle()));
  }

  /**
   * A null byte array from native code yields null, not an empty string.
   */
  public String getUri() {
    byte[] bytes = nativeGetUri(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  private void disposeDoneLoadingCallback() {
    // Does nothing without a token, so repeated disposal changes nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      // Needs the live handle, which is why dispose unregisters before calling super.dispose.
      nativeDestroyArcGISTiledElevationSourceDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Hands the wrapped error, possibly null, to the listener, which then becomes responsible for
   * it.
   */
  public void onDoneLoading(long error) {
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
    // Replaces any earlier registration, keeping at most one per event; null only unregisters.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // Native code receives this wrapper rather than the listener; the returned token is stored
      // for unregistration.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyArcGISTiledElevationSourceLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * The raw int is converted with CoreLoadStatus.fromValue; with no live listener the event is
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
    disposeLoadStatusChangedCallback();
    if (callbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyArcGISTiledElevationSourceRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Same hand-off as onDoneLoading, with the request wrapped through CoreRequest.createFromHandle.
   */
  public void onRequestRequired(long request) {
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
   * Each step is skipped when its token is zero, so calling this after dispose changes nothing.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  @Override
  public void dispose() {
    // The callbacks are unregistered while the handle is still live.
    disposeCallbacks();
    super.dispose();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // After dispose every token is zero, so this only unregisters for a wrapper that was never
      // disposed; super.finalize runs even if this throws.
      disposeCallbacks();
    } finally {
      super.finalize();
    }
  }

  /**
   * Natives that take a handle take it first. The three nativeCreateWith* calls return a new
   * handle, and the nativeSet*Callback calls return unregistration tokens.
   */
  private static native void nativeCancelLoad(long handle);
  private static native long nativeCreateWithItem(long item);
  private static native long nativeCreateWithTileCache(long tileCache);
  private static native long nativeCreateWithUri(String uri);
  private static native void nativeDestroyArcGISTiledElevationSourceDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyArcGISTiledElevationSourceLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyArcGISTiledElevationSourceRequestRequiredCallback(long handle, long callbackHandle);
  private static native long nativeGetInstanceId(long handle);
  private static native long nativeGetItem(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native long nativeGetTileCache(long handle);
  private static native byte[] nativeGetUri(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
}
