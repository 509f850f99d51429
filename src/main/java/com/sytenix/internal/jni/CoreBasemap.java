/*
 * Wraps a native basemap and owns its handle: constructors create it from a style, item, layer, a
 * pair of layer vectors or a URI, and every getter, setter and load call passes that handle to a
 * static native method. Three native callbacks (done loading, load status changed, request
 * required) are registered with this object as their target, while each Java listener is held only
 * through a WeakReference, so a listener must be kept reachable elsewhere to keep receiving
 * events. An atomic flag makes the first of dispose, close or finalize unregister the callbacks
 * and then destroy the native object; later calls do nothing.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native basemap. The wrapper owns its handle and releases it once, on
 * dispose, close or finalize.
 */
public class CoreBasemap implements Closeable, CoreInstanceId, CoreAPIKeyResource, CoreJSONSerializable, CoreLoadable {

  static {
    // Runs once when the class is initialized, before any constructor or static factory here
    // executes.
    ArcGISEnvironment.initialize();
  }

  /**
   * Zero means no native object: the no-argument constructor leaves it zero and disposeInner
   * resets it to zero after destroying the basemap.
   */
  protected long mHandle;

  /**
   * Flips from false to true only once; compareAndSet on it lets just one caller of disposeInner
   * do the release, even when finalize runs on another thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Weak so the registration does not keep the listener alive; once it is collected, events
   * reaching onDoneLoading are dropped.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Token returned by the native registration; non-zero while a registration is held, and passed
   * back to native code to remove it.
   */
  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  public CoreBasemap() {
  }

  public CoreBasemap(CoreBasemapStyle basemapStyle) {
    mHandle = nativeCreateWithBasemapStyle(basemapStyle.getValue());
  }

  public CoreBasemap(CoreItem item) {
    mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
  }

  public CoreBasemap(CoreLayer layer) {
    mHandle = nativeCreateWithLayer(layer != null ? layer.getHandle() : 0);
  }

  public CoreBasemap(CoreVector baseLayers, CoreVector referenceLayers) {
    mHandle = nativeCreateWithBaseLayers(baseLayers != null ? baseLayers.getHandle() : 0, referenceLayers != null ? referenceLayers.getHandle() : 0);
  }

  public CoreBasemap(String uri) {
    mHandle = nativeCreateWithUri(uri);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreBasemap createCoreBasemapFromHandle(long handle) {
    CoreBasemap result = null;
    if (handle != 0) {
      result = new CoreBasemap();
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
   * Boxed and volatile so that null can mean not yet fetched and a stored value is visible to
   * other threads.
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

  public CoreBasemap clone() {
    // The native clone yields a new handle, which the factory wraps in a separate wrapper with its
    // own disposed flag, so the clone must be disposed on its own.
    return CoreBasemap.createCoreBasemapFromHandle(nativeClone(getHandle()));
  }

  public static CoreBasemap fromJSON(String json) {
    // If native code returns a zero handle, the factory turns it into a null result.
    return CoreBasemap.createCoreBasemapFromHandle(nativeFromJSON(json));
  }

  @Override
  public String getAPIKey() {
    byte[] bytes = nativeGetAPIKey(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreArray getBaseLayers() {
    // Each call builds a fresh array wrapper over the handle native code returns.
    return CoreArray.createFromHandle(nativeGetBaseLayers(getHandle()));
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

  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreArray getReferenceLayers() {
    return CoreArray.createFromHandle(nativeGetReferenceLayers(getHandle()));
  }

  @Override
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  @Override
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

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

  @Override
  public void setAPIKey(String apiKey) {
    nativeSetAPIKey(getHandle(), apiKey);
  }

  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }

  @Override
  public String toJSON() {
    byte[] bytes = nativeToJSON(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      // Uses mHandle, so it must run while the basemap is live; disposeInner calls it before
      // nativeDestroy. Zeroing the token and listener afterwards turns repeat calls into no-ops.
      nativeDestroyBasemapDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Called from native code through the object passed at registration. The error wrapper is handed
   * to the listener, which then owns it; if the listener was collected or never set, a non-null
   * error is disposed here.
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
    // Removing any earlier registration first keeps at most one done-loading callback per basemap;
    // passing null only unregisters.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // The native side receives this wrapper, not the listener, and routes events to
      // onDoneLoading.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyBasemapLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  public void onLoadStatusChanged(int loadStatus) {
    // The status arrives as an int and is mapped to the enum; no native object is involved, so
    // nothing is disposed when the listener is gone.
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
      nativeDestroyBasemapRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  public void onRequestRequired(long request) {
    // Same ownership rule as onDoneLoading: the listener receives the request wrapper, otherwise
    // it is disposed here.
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
    // Replaces any prior request-required registration, and a null listener leaves none.
    disposeRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  @Override
  public void close() {
    // Lets try-with-resources release the native basemap through the same guarded path as dispose.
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
      // A basemap built with the no-argument constructor and never given a handle arrives here
      // with zero, so nativeDestroy is skipped.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Reset so later getHandle calls return zero rather than a freed handle.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // Exceptions from disposal are printed rather than rethrown, and super.finalize still runs
      // in the finally block.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreBasemap.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native void nativeCancelLoad(long handle);
  private static native long nativeClone(long handle);
  private static native long nativeCreateWithBaseLayers(long baseLayers, long referenceLayers);
  private static native long nativeCreateWithBasemapStyle(int basemapStyle);
  private static native long nativeCreateWithItem(long item);
  private static native long nativeCreateWithLayer(long layer);
  private static native long nativeCreateWithUri(String uri);
  /**
   * Public and static, so code outside this class can destroy a basemap handle without a wrapper
   * around it.
   */
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyBasemapDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyBasemapLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyBasemapRequestRequiredCallback(long handle, long callbackHandle);
  private static native long nativeFromJSON(String json);
  private static native byte[] nativeGetAPIKey(long handle);
  private static native long nativeGetBaseLayers(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native long nativeGetItem(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native long nativeGetReferenceLayers(long handle);
  private static native long nativeGetUnknownJSON(long handle);
  private static native long nativeGetUnsupportedJSON(long handle);
  private static native byte[] nativeGetUri(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeSetAPIKey(long handle, String apiKey);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native void nativeSetName(long handle, String name);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native byte[] nativeToJSON(long handle);
}
