package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a web service that finds locations using addresses or places.
 */
public class CoreLocatorTask implements Closeable, CoreAPIKeyResource, CoreLoadable, CoreRemoteResource {

  static {
    // This runs when the class loads, before any of the native methods below can be called.
    ArcGISEnvironment.initialize();
  }

  /**
   * This is the native task pointer. A value of 0 means not created or already disposed. The
   * callback unregister calls also pass it.
   */
  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreLocatorTask() {

  }

  /**
   * This creates a new native task for the URI. This object owns the resulting handle and frees it
   * in dispose.
   */
  public CoreLocatorTask(String uri) {

    mHandle = nativeCreateWithURI(uri);
  }

  /**
   * Listeners are held only weakly. Once a listener is collected, its events are dropped, and any
   * native payload that comes with them is disposed in the on* methods.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * This is the native registration for the done-loading callback. A value of 0 means none is
   * registered, and the same holds for the other two handles.
   */
  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  /**
   * This takes ownership of an existing native pointer. A 0 pointer returns null.
   */
  public static CoreLocatorTask createCoreLocatorTaskFromHandle(long locatorTaskPtr) {

    CoreLocatorTask coreObject = null;
    if (locatorTaskPtr != 0) {

      coreObject = new CoreLocatorTask();

      // The no-argument constructor leaves mHandle at 0, so this branch does not run here.
      if(coreObject.mHandle != 0)
        nativeDestroy(coreObject.mHandle);

      coreObject.mHandle = locatorTaskPtr;
    }
    return coreObject;
  }

  /**
   * All three registrations are released here. The native unregister calls need mHandle, so this
   * must run before nativeDestroy.
   */
  private void disposeCallbacks() {

    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  private void disposeDoneLoadingCallback() {

    if(mDoneLoadingCallbackHandle != 0) {

      // This unregisters against the task handle, so mHandle must still be valid at this point.
      nativeDestroyLocatorTaskDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);

      mDoneLoadingCallbackHandle = 0;

      if(mDoneLoadingCallbackListener != null)
        mDoneLoadingCallbackListener = null;
    }
  }

  private void disposeInner() {

    if (mDisposed.compareAndSet(false, true)) {

      // Callbacks go first, because their native unregister calls take the task handle that
      // nativeDestroy frees next.
      disposeCallbacks();

      if (getHandle() != 0) {

        nativeDestroy(getHandle());
      }

      // Zeroing the handle makes later calls pass 0 instead of a freed pointer.
      mHandle = 0;
    }
  }

  private void disposeLoadStatusChangedCallback() {

    if(mLoadStatusChangedCallbackHandle != 0) {

      nativeDestroyLocatorTaskLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);

      mLoadStatusChangedCallbackHandle = 0;

      if(mLoadStatusChangedCallbackListener != null)
        mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback() {

    if(mRequestRequiredCallbackHandle != 0) {

      nativeDestroyLocatorTaskRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);

      mRequestRequiredCallbackHandle = 0;

      if(mRequestRequiredCallbackListener != null)
        mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreateWithURI(String uri);

  public static native void nativeDestroy(long handle);

  private static native void nativeDestroyLocatorTaskDoneLoadingCallback(long handle, long callbackHandle);

  private static native void nativeDestroyLocatorTaskLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyLocatorTaskRequestRequiredCallback(long handle, long callbackHandle);

  private static native long nativeGeocode(long handle, String address);

  private static native long nativeGeocodeWithParameters(long handle, String address, long parameters);

  private static native long nativeGeocodeWithSearchValues(long handle, long searchValues);

  private static native long nativeGeocodeWithSearchValuesAndParameters(long handle, long searchValues, long parameters);

  private static native long nativeGeocodeWithSuggestResult(long handle, long suggestResult);

  private static native long nativeGeocodeWithSuggestResultAndParameters(long handle, long suggestResult, long parameters);

  private static native byte[] nativeGetAPIKey(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetLocatorInfo(long handle);

  private static native byte[] nativeGetURI(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeReverseGeocode(long handle, long location);

  private static native long nativeReverseGeocodeWithParameters(long handle, long location, long parameters);

  private static native void nativeSetAPIKey(long handle, String value);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callbackListener);

  private static native long nativeSetLoadStatusChangedCallback(long handle,
      Object callbackListener);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callbackListener);

  private static native long nativeSuggest(long handle, String text);

  private static native long nativeSuggestWithParameters(long handle, String text, long parameters);

  /**
   * Cancels loading the remote resource and returns it to the not loaded state.
   */
  @Override
  public void cancelLoad() {

    // This passes straight to native. Any resulting status change arrives through
    // onLoadStatusChanged.
    nativeCancelLoad(getHandle());
  }

  @Override
  public void close() {
    dispose();
  }

  /**
   * Releases the callbacks and native resources held by this object.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * DO NOT CALL DIRECTLY! Java finalize override method that will be called by Garbage Collector.
   * It is a part of a dispose/finalize pair of methods designed to implement the IDisposable pattern
   * for C++ interoperability. As any overriding finalize method, it calls its superclass finalize method.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {

    try {

      // Errors are logged, not rethrown, so super.finalize still runs.
      disposeInner();
    } catch (Exception e) {

      // Native finalize exception
      System.err.println("Error - exception thrown in finalizer of CoreLocatorTask.\n" + e.getMessage());
      e.printStackTrace();
    } finally {

      super.finalize();
    }
  }

  /**
   * Generates a collection of potential locations for an address that the user provides.
   *
   * @param address to be geocoded in a format recognized by the locator
   *
   * @return a task executable to a collection of locations that match the user-provided address (ranked by best match)
   */
  public CoreTask geocode(String address) {

    return CoreTask.createCoreTaskFromHandle(nativeGeocode(getHandle(), address));
  }

  /**
   * Generates a collection of potential locations for an address that the user provides.
   *
   * @param address to be geocoded in a format recognized by the locator
   * @param parameters specify the behavior of the geocode operation (the geocode parameters define the spatial reference of the geocode results, which fields from the locator should be included in the results, the maximum number of locations to return, and whether to return match regions)
   *
   * @return a task executable to a collection of locations that match the user-provided address (ranked by best match)
   */
  public CoreTask geocodeWithParameters(String address, CoreGeocodeParameters parameters) {

    // A null parameters object is sent to native as handle 0. Every other optional wrapper
    // argument in this class follows the same rule.
    return CoreTask.createCoreTaskFromHandle(nativeGeocodeWithParameters(getHandle(), address, (parameters != null ? parameters.getHandle() : 0)));
  }

  /**
   * Generates a collection of locations for a set of search values corresponding to named locator attributes.
   *
   * @param searchValues (key value pairs that specify a series of locator attributes and the address information to search for (searchValues represent structured, multifield input to the geocoder))
   *
   * @return a task executable to the collection of locations from the geocoder that satisfy the search criteria.
   */
  public CoreTask geocodeWithSearchValues(CoreDictionary searchValues) {

    return CoreTask.createCoreTaskFromHandle(nativeGeocodeWithSearchValues(getHandle(), (searchValues != null ? searchValues.getHandle() : 0)));
  }

  /**
   * Generates a collection of locations for a set of search values corresponding to named locator attributes.
   *
   * @param searchValues (key value pairs that specify a series of locator attributes and the address information to search for (searchValues represent structured, multifield input to the geocoder))
   * @param parameters (specify the behavior of the geocode operation (the geocode parameters define the spatial reference of the geocode results, which fields from the locator should be included in the results, the maximum number of locations to return, and whether to return match regions))
   *
   * @return a task executable to the collection of locations from the geocoder that satisfy the search criteria.
   */
  public CoreTask geocodeWithSearchValuesAndParameters(CoreDictionary searchValues, CoreGeocodeParameters parameters) {

    return CoreTask.createCoreTaskFromHandle(nativeGeocodeWithSearchValuesAndParameters(getHandle(), (searchValues != null ? searchValues.getHandle() : 0), (parameters != null ? parameters.getHandle() : 0)));
  }

  /**
   * Generates a collection of locations for a suggest result.
   *
   * @param suggestResult (defines the address and associated locator name)
   *
   * @return a task executable to locations that match the user-provided address (ranked by best match)
   */
  public CoreTask geocodeWithSuggestResult(CoreSuggestResult suggestResult) {

    return CoreTask.createCoreTaskFromHandle(nativeGeocodeWithSuggestResult(getHandle(), (suggestResult != null ? suggestResult.getHandle() : 0)));
  }

  /**
   * Generates a collection of locations for a suggest result.
   *
   * @param suggestResult (defines the address and associated locator name)
   * @param parameters (specify the behavior of the geocode operation (the geocode parameters define the spatial reference of the geocode results, which fields from the locator should be included in the results, the maximum number of locations to return, and whether to return match regions))
   *
   * @return a task executable to locations that match the user-provided address (ranked by best match)
   */
  public CoreTask geocodeWithSuggestResultAndParameters(CoreSuggestResult suggestResult, CoreGeocodeParameters parameters) {

    return CoreTask.createCoreTaskFromHandle(nativeGeocodeWithSuggestResultAndParameters(getHandle(), (suggestResult != null ? suggestResult.getHandle() : 0), (parameters != null ? parameters.getHandle() : 0)));
  }

  /**
   * Gets the API key of this resource.
   *
   * @return the API Key
   */
  @Override
  public String getAPIKey() {

    // A null array from native gives null. Otherwise the bytes are decoded as UTF-8.
    byte[] result = nativeGetAPIKey(getHandle());
    return (result != null ? new String(result, StandardCharsets.UTF_8) : null);
  }

  public long getHandle() {

    return mHandle;
  }

  /**
   * Gets the error detail from the latest attempt to load of this remote resource (if any). The value should only be used if the load status is failed to load.
   *
   * @return a description of the error which occurred during the most recent attempt to load the remote resource.
   */
  @Override
  public CoreError getLoadError() {

    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * Gets the loadable's current load status.
   *
   * @return The load status of the loadable.
   */
  @Override
  public CoreLoadStatus getLoadStatus() {

    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * Gets the attribute information of the locator.
   *
   * @return the locator's info.
   */
  public CoreLocatorInfo getLocatorInfo() {

    // Every call wraps a new native handle. A 0 handle from native gives null.
    return CoreLocatorInfo.createCoreLocatorInfoFromHandle(nativeGetLocatorInfo(getHandle()));
  }

  /**
   * Gets the remote resource URI.
   *
   * @return the remote resource's URI.
   */
  public String getURI() {

    byte[] result = nativeGetURI(getHandle());
    return (result != null ? new String(result, StandardCharsets.UTF_8) : null);
  }

  /**
   * Asynchronously loads this object.
   */
  @Override
  public void load() {

    nativeLoad(getHandle());
  }

  /**
   * Native calls this on the object passed at registration. The wrapped error goes to the
   * listener, and if no listener is alive, it is disposed here so its native memory is still
   * freed.
   */
  public void onDoneLoading(long errorPtr) {

    final CoreError error = CoreError.createCoreErrorFromHandle(errorPtr);

    CoreDoneLoadingCallbackListener listener = null;

    if (mDoneLoadingCallbackListener != null) {

      listener = mDoneLoadingCallbackListener.get();
    }
    if (listener != null) {

      listener.doneLoading(error);
    } else {

      if (error != null)
        error.dispose();
    }
  }

  /**
   * This event carries no native payload, so with no live listener it is simply dropped.
   */
  public void onLoadStatusChanged(int loadstatus) {

    CoreLoadStatusChangedCallbackListener listener = null;

    if (mLoadStatusChangedCallbackListener != null) {

      listener = mLoadStatusChangedCallbackListener.get();
    }
    if (listener != null) {

      listener.loadStatusChanged(CoreLoadStatus.fromValue(loadstatus));
    }
  }

  /**
   * Native calls this when a request is required. The listener takes over the request, and if none
   * is alive, the request is disposed here.
   */
  public void onRequestRequired(long requestPtr) {

    final CoreRequest request = CoreRequest.createFromHandle(requestPtr);

    CoreRequestRequiredCallbackListener listener = null;

    if (mRequestRequiredCallbackListener != null) {

      listener = mRequestRequiredCallbackListener.get();
    }
    if (listener != null) {

      listener.requestRequired(request);
    } else {

      // This frees the native request when nobody will handle it.
      if (request != null)
        request.dispose();
    }
  }

  /**
   * Will retry loading the remote resource if the current load status is failed to load.
   */
  @Override
  public void retryLoad() {

    nativeRetryLoad(getHandle());
  }

  /**
   * Generates a collection of potential addresses for an input point.
   *
   * @param location (derive addresses from a specified location)
   *
   * @return a task executable to a collection of addresses that are nearest to the input point.
   */
  public CoreTask reverseGeocode(CorePoint location) {

    return CoreTask.createCoreTaskFromHandle(nativeReverseGeocode(getHandle(), (location != null ? location.getHandle() : 0)));
  }

  /**
   * Generates a collection of potential addresses for an input point.
   *
   * @param location (derive addresses from a specified location)
   * @param parameters (Specify the behavior of the reverse geocode operation (the reverse geocode parameters define the spatial reference of the reverse geocode results, the maximum distance from a specified location to return matches, the maximum number of matches to return, and which fields from the locator should be included in the results))
   *
   * @return a task executable to a collection of potential addresses for an input point.
   */
  public CoreTask reverseGeocodeWithParameters(CorePoint location, CoreReverseGeocodeParameters parameters) {

    return CoreTask.createCoreTaskFromHandle(nativeReverseGeocodeWithParameters(getHandle(), (location != null ? location.getHandle() : 0), (parameters != null ? parameters.getHandle() : 0)));
  }

  /**
   * Sets the API key of this resource.
   *
   * @param value the API Key to set
   */
  @Override
  public void setAPIKey(String value) {

    nativeSetAPIKey(getHandle(), value);
  }

  /**
   * Sets the callback listener for the done loading event.
   *
   * @param callbackListener the listener for the done loading event
   */
  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener) {

    // Any earlier registration is released first, so at most one native callback exists per event
    // and no handle leaks. Passing null only unregisters.
    disposeDoneLoadingCallback();

    if (callbackListener != null) {

      // The listener is stored before registering, so that a callback arriving during registration
      // can already find it.
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // This registers this object, not the listener. Native calls onDoneLoading, which forwards
      // to the weakly held listener.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  /**
   * Sets the callback listener for the load status changed event.
   *
   * @param callbackListener the listener for the load status changed event
   */
  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener) {

    // The previous registration is dropped before a new one is made. Passing null just
    // unregisters.
    disposeLoadStatusChangedCallback();

    if (callbackListener != null) {

      mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);
      // Native calls back onLoadStatusChanged on this object, which forwards to the weak listener.
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * Sets the callback listener for the request required event.
   *
   * @param callbackListener the listener for the request required event
   */
  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener) {

    // The old registration is released first, and a null listener leaves none in place.
    disposeRequestRequiredCallback();

    if (callbackListener != null) {

      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      // Native calls back onRequestRequired on this object, which then reaches the weakly held
      // listener.
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * Gets suggestions for search text.
   *
   * @param searchText search text; an address or place
   *
   * @return a task executable to a collection of suggest results matching searchText
   */
  public CoreTask suggest(String searchText) {

    return CoreTask.createCoreTaskFromHandle(nativeSuggest(getHandle(), searchText));
  }

  /**
   * Gets suggestions for search text.
   *
   * @param searchText search text; an address or place
   * @param parameters suggestion parameters
   *
   * @return a task executable to a collection of suggest results matching searchText
   */
  public CoreTask suggestWithParameters(String searchText, CoreSuggestParameters parameters) {

    return CoreTask.createCoreTaskFromHandle(nativeSuggestWithParameters(getHandle(), searchText, (parameters != null ? parameters.getHandle() : 0)));
  }
}
