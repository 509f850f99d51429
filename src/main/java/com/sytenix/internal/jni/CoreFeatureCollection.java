package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native feature collection and up to one native registration for each callback kind: done
 * loading, load status changed and request required.
 */
public class CoreFeatureCollection implements Closeable, CoreJSONSerializable, CoreLoadable {

  private long mDoneLoadingCallbackHandle;
  /**
   * Held weakly so this collection does not keep the listener alive. The caller must keep a strong
   * reference or events are dropped.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  protected long mHandle;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISEnvironment.initialize();
  }

  public CoreFeatureCollection() {
    // The no-arg constructor creates a native collection right away, unlike the no-arg
    // constructors of the other wrappers here.
    this.mHandle = nativeCreate();
  }

  /**
   * Creates a feature collection from an item.
   */
  public CoreFeatureCollection(CoreItem item) {
    // A null item is passed to native code as handle 0; the same holds for a null tables vector
    // below.
    this.mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
  }

  /**
   * Creates a feature collection from a vector of tables.
   */
  public CoreFeatureCollection(CoreVector tables) {
    this.mHandle = nativeCreateWithTables((tables != null ? tables.getHandle() : 0));
  }

  /**
   * Creates a CoreFeatureCollection from a native handle, or returns null for a zero handle.
   */
  public static CoreFeatureCollection createCoreFeatureCollectionFromHandle(long handle) {
    CoreFeatureCollection instance = null;
    if (handle != 0) {
      instance = new CoreFeatureCollection();
      // This discards the native collection the no-arg constructor just made, so it does not leak
      // when the given handle is adopted.
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Disposes all registered callbacks.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  /**
   * Disposes the native done-loading callback, if one is set.
   */
  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      // Unregistering needs the collection handle still valid. disposeInner relies on this by
      // disposing callbacks before it clears mHandle.
      nativeDestroyFeatureCollectionDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Disposes the callbacks and native resources if they have not already been disposed.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks go first because their native teardown takes mHandle, which is zeroed and
      // destroyed just below.
      disposeCallbacks();

      if (getHandle() != 0) {
        long previousHandle = getHandle();
        mHandle = 0;
        nativeDestroy(previousHandle);
      }
      mHandle = 0;
    }
  }

  /**
   * Disposes the native load-status-changed callback, if one is set.
   */
  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyFeatureCollectionLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Disposes the native request-required callback, if one is set.
   */
  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyFeatureCollectionRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Creates a CoreFeatureCollection from its JSON representation.
   */
  public static CoreFeatureCollection fromJSON(String json) {
    return createCoreFeatureCollectionFromHandle(nativeFromJSON(json));
  }

  /**
   * Cancels the load operation.
   */
  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureCollection.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Gets the native instance handle; 0 once disposed.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Gets the item this feature collection was created from, or null.
   */
  public CoreItem getItem() {
    return CoreItem.createFromHandle(nativeGetItem(getHandle()));
  }

  /**
   * Gets the error of a failed load, or null.
   */
  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * Gets the load status of the object.
   *
   * @see #load()
   */
  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * Gets the tables of this feature collection.
   */
  public CoreVector getTables() {
    return com.sytenix.internal.jni.CoreVector.createCoreVectorFromHandle(nativeGetTables(getHandle()));
  }

  /**
   * Gets unknown JSON values for a JSON Serializable object.
   */
  @Override
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  /**
   * Gets the unsupported JSON values of this object.
   */
  @Override
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  /**
   * Starts loading the object.
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Called from native code when loading is done; disposes the error if no listener is set.
   */
  public void onDoneLoading(long error) {
    // Native code passes an error handle, and 0 gives null. With a listener the error is handed to
    // it; with none set, or one already garbage collected, it is disposed here so it is not
    // leaked.
    CoreError result = CoreError.createCoreErrorFromHandle(error);
    CoreDoneLoadingCallbackListener listener = null;
    if (mDoneLoadingCallbackListener != null) {
      listener = mDoneLoadingCallbackListener.get();
    }
    if (listener != null) {
      listener.doneLoading(result);
    } else {
      if (result != null) {
        result.dispose();
      }
    }
  }

  /**
   * Called from native code when the load status changes.
   */
  public void onLoadStatusChanged(int status) {
    CoreLoadStatusChangedCallbackListener listener = null;
    if (mLoadStatusChangedCallbackListener != null) {
      listener = mLoadStatusChangedCallbackListener.get();
    }
    if (listener != null) {
      // The raw int status is converted with CoreLoadStatus.fromValue before the listener sees it.
      listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
    }
  }

  /**
   * Called from native code when a request is required; disposes the request if no listener is set.
   */
  public void onRequestRequired(long request) {
    // Same ownership rule as onDoneLoading: the request goes to the listener or is disposed here.
    CoreRequest result = CoreRequest.createFromHandle(request);
    CoreRequestRequiredCallbackListener listener = null;
    if (mRequestRequiredCallbackListener != null) {
      listener = mRequestRequiredCallbackListener.get();
    }
    if (listener != null) {
      listener.requestRequired(result);
    } else {
      if (result != null) {
        result.dispose();
      }
    }
  }

  /**
   * Retries loading the object.
   */
  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Sets a callback that runs when load completes (successfully or not).
   */
  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callback) {
    // Any earlier registration is removed first, so at most one native done-loading callback
    // exists. Passing null only removes it.
    disposeDoneLoadingCallback();
    if (callback != null) {
      mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(callback);
      // this is handed to native code, which calls onDoneLoading. The returned handle is kept so
      // the registration can be removed later.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  /**
   * Sets the item of this feature collection.
   */
  public void setItem(CoreItem value) {
    nativeSetItem(getHandle(), (value != null ? value.getHandle() : 0));
  }

  /**
   * Sets a callback that runs when the load status changes.
   */
  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callback) {
    // Same pattern as setDoneLoadingCallback: remove, then register; native code calls
    // onLoadStatusChanged.
    disposeLoadStatusChangedCallback();
    if (callback != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(callback);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * Sets a callback that runs when a request is required.
   */
  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callback) {
    // Same pattern as setDoneLoadingCallback: remove, then register; native code calls
    // onRequestRequired.
    disposeRequestRequiredCallback();
    if (callback != null) {
      mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(callback);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * Exports a JSON representation of the object.
   */
  @Override
  public String toJSON() {
    String result = null;
    byte[] serializedValue = nativeToJSON(getHandle());
    if (serializedValue != null) {
      result = new String(serializedValue, StandardCharsets.UTF_8);
    }
    return result;
  }


	public static native void nativeDestroy(long handle);

	private static native long nativeCreate();

	private static native long nativeCreateWithItem(long itemHandle);

	private static native long nativeCreateWithTables(long tablesHandle);

	private static native void nativeDestroyFeatureCollectionDoneLoadingCallback(long handle, long callbackHandle);

	private static native void nativeDestroyFeatureCollectionLoadStatusChangedCallback(long handle, long callbackHandle);

	private static native void nativeDestroyFeatureCollectionRequestRequiredCallback(long handle, long callbackHandle);

	private static native long nativeFromJSON(String string);

	private static native void nativeCancelLoad(long handle);

	private static native long nativeGetItem(long handle);

	private static native long nativeGetLoadError(long handle);

	private static native int nativeGetLoadStatus(long handle);

	private static native long nativeGetTables(long handle);

	private static native long nativeGetUnknownJSON(long handle);

	private static native long nativeGetUnsupportedJSON(long handle);

	private static native void nativeLoad(long handle);

	private static native void nativeRetryLoad(long handle);

	private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

	private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

	private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

	private static native void nativeSetItem(long handle, long itemHandle);

	private static native byte[] nativeToJSON(long handle);

}
