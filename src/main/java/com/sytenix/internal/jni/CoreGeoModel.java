/*
 * Wraps a native geo model and owns its handle, releasing it on the first of dispose, close or
 * finalize. createFromHandle asks native code for the object type and passes the handle to the map
 * or scene factory, and clone goes through it too, so copies come back as the matching subclass.
 * Four callbacks, for basemap changed, done loading, load status changed and request required,
 * follow one pattern: the setter drops any earlier registration, keeps the listener only through a
 * WeakReference and registers this object with native code, which then calls the matching on
 * method. Disposal unregisters every callback before destroying the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native geo model. The wrapper owns its handle and releases it once, on
 * dispose, close or finalize.
 */
public class CoreGeoModel implements Closeable, CoreLoadable, CoreInstanceId {

  static {
    // Runs when the class is initialized, which happens before any of its static native methods
    // can be invoked.
    ArcGISEnvironment.initialize();
  }

  /**
   * Address of the native object, 0 when there is none or after release; protected, so subclasses
   * can reach it.
   */
  protected long mHandle;

  /**
   * Makes the release in disposeInner happen at most once even when dispose, close and finalize
   * race on different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Held weakly, so registering does not keep the listener alive; once it is collected, events for
   * it are dropped without error. The other three listener fields work the same way.
   */
  private WeakReference<CoreBasemapChangedCallbackListener> mBasemapChangedCallbackListener;

  /**
   * Token returned by native registration and needed to unregister; 0 means nothing is registered.
   * The other three token fields follow the same rule.
   */
  private long mBasemapChangedCallbackHandle;

  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  /**
   * Leaves mHandle at 0 and makes no native call, so the release check in the factory below finds
   * nothing for this class itself.
   */
  public CoreGeoModel() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoModel createCoreGeoModelFromHandle(long handle) {
    CoreGeoModel result = null;
    if (handle != 0) {
      result = new CoreGeoModel();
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
  public static CoreGeoModel createFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    // The type is read from the raw handle before any wrapper exists, and only MAP and SCENE have
    // a case.
    CoreGeoModelType type = CoreGeoModelType.fromValue(nativeGetObjectType(handle));
    switch (type) {
      case MAP:
        return CoreMap.createCoreMapFromHandle(handle);
      case SCENE:
        return CoreScene.createCoreSceneFromHandle(handle);
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
    }
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * volatile so an id cached by one thread is visible to others; two threads may both fetch it on
   * first use and both store the same value.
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

  public CoreGeoModel clone() {
    // Goes through createFromHandle, so cloning a scene yields a CoreScene wrapper that owns the
    // new handle rather than a plain CoreGeoModel.
    return CoreGeoModel.createFromHandle(nativeClone(getHandle()));
  }

  public CoreBasemap getBasemap() {
    return CoreBasemap.createCoreBasemapFromHandle(nativeGetBasemap(getHandle()));
  }

  public CoreVector getBookmarks() {
    return CoreVector.createCoreVectorFromHandle(nativeGetBookmarks(getHandle()));
  }

  public CoreGeoModelFloorDefinition getFloorDefinition() {
    return CoreGeoModelFloorDefinition.createCoreGeoModelFloorDefinitionFromHandle(nativeGetFloorDefinition(getHandle()));
  }

  public CoreFloorManager getFloorManager() {
    return CoreFloorManager.createCoreFloorManagerFromHandle(nativeGetFloorManager(getHandle()));
  }

  public CoreGeotriggersInfo getGeotriggersInfo() {
    return CoreGeotriggersInfo.createCoreGeotriggersInfoFromHandle(nativeGetGeotriggersInfo(getHandle()));
  }

  public CoreViewpoint getInitialViewpoint() {
    return CoreViewpoint.createCoreViewpointFromHandle(nativeGetInitialViewpoint(getHandle()));
  }

  public CoreItem getItem() {
    return CoreItem.createFromHandle(nativeGetItem(getHandle()));
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  public CoreLoadSettings getLoadSettings() {
    return CoreLoadSettings.createCoreLoadSettingsFromHandle(nativeGetLoadSettings(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    // The native integer is mapped by CoreLoadStatus.fromValue on every call; nothing is cached.
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreGeoModelType getObjectType() {
    return CoreGeoModelType.fromValue(nativeGetObjectType(getHandle()));
  }

  public CoreVector getOperationalLayers() {
    return CoreVector.createCoreVectorFromHandle(nativeGetOperationalLayers(getHandle()));
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }

  public CoreVector getTables() {
    return CoreVector.createCoreVectorFromHandle(nativeGetTables(getHandle()));
  }

  public CoreArray getTransportationNetworks() {
    return CoreArray.createFromHandle(nativeGetTransportationNetworks(getHandle()));
  }

  public String getVersion() {
    byte[] bytes = nativeGetVersion(getHandle());
    // A null byte array gives a null version, not an empty string.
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

  public void setBasemap(CoreBasemap basemap) {
    // A null basemap is sent as handle 0; the same mapping applies to the other object setters
    // below.
    nativeSetBasemap(getHandle(), basemap != null ? basemap.getHandle() : 0);
  }

  public void setFloorDefinition(CoreGeoModelFloorDefinition geoModelFloorDefinition) {
    nativeSetFloorDefinition(getHandle(), geoModelFloorDefinition != null ? geoModelFloorDefinition.getHandle() : 0);
  }

  public void setInitialViewpoint(CoreViewpoint viewpoint) {
    nativeSetInitialViewpoint(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0);
  }

  public void setItem(CoreItem item) {
    nativeSetItem(getHandle(), item != null ? item.getHandle() : 0);
  }

  public void setLoadSettings(CoreLoadSettings loadSettings) {
    nativeSetLoadSettings(getHandle(), loadSettings != null ? loadSettings.getHandle() : 0);
  }

  private void disposeBasemapChangedCallback() {
    if (mBasemapChangedCallbackHandle != 0) {
      // Unregistering needs the model's handle as well as the token, so it must run while mHandle
      // is still valid.
      nativeDestroyGeoModelBasemapChangedCallback(mHandle, mBasemapChangedCallbackHandle);
      mBasemapChangedCallbackHandle = 0;
      // Dropping the listener too means a late native call to onBasemapChanged finds nothing to
      // notify.
      mBasemapChangedCallbackListener = null;
    }
  }

  public void onBasemapChanged() {
    // The weak reference may already be cleared, in which case the event is ignored.
    CoreBasemapChangedCallbackListener listener = mBasemapChangedCallbackListener != null ? mBasemapChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.basemapChanged();
    }
  }

  public void setBasemapChangedCallback(CoreBasemapChangedCallbackListener callbackListener) {
    // Removing the earlier registration first keeps at most one per callback kind, and a null
    // listener therefore only unregisters.
    disposeBasemapChangedCallback();
    if (callbackListener != null) {
      mBasemapChangedCallbackListener = new WeakReference<>(callbackListener);
      // This object, not the listener, is registered, so native code calls onBasemapChanged, which
      // looks up the weak listener.
      mBasemapChangedCallbackHandle = nativeSetBasemapChangedCallback(mHandle, this);
    }
  }

  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyGeoModelDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  public void onDoneLoading(long error) {
    // Wrapping before the listener check gives the native error an owner either way: the listener
    // when there is one, otherwise the dispose below.
    CoreError currentError = CoreError.createCoreErrorFromHandle(error);
    CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      // The listener receives the wrapper and with it the duty to release it.
      listener.doneLoading(currentError);
    } else if (currentError != null) {
      // Nobody took the object, so it is released here.
      currentError.dispose();
    }
  }

  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener) {
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      // The weak reference is stored before native registration, so a callback that fires at once
      // already finds the listener.
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyGeoModelLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * loadStatus is the raw native integer; CoreLoadStatus.fromValue converts it only when a
   * listener exists.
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
      nativeDestroyGeoModelRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  public void onRequestRequired(long request) {
    // Same ownership rule as onDoneLoading: the wrapped request goes to the listener or is
    // disposed when there is none.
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

  private void disposeCallbacks() {
    // Each dispose step checks its own token, so callbacks never registered are skipped without a
    // native call.
    disposeBasemapChangedCallback();
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  @Override
  public void close() {
    // close and dispose both end in disposeInner, so try-with-resources and explicit calls share
    // the run-once guard.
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
      // Zeroed after release so later calls pass 0 to native code rather than the address of a
      // destroyed object.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // Exceptions are caught and printed so that super.finalize still runs in the finally block.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeoModel.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native void nativeCancelLoad(long handle);
  private static native long nativeClone(long handle);
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyGeoModelBasemapChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyGeoModelDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyGeoModelLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyGeoModelRequestRequiredCallback(long handle, long callbackHandle);
  private static native long nativeGetBasemap(long handle);
  private static native long nativeGetBookmarks(long handle);
  private static native long nativeGetFloorDefinition(long handle);
  private static native long nativeGetFloorManager(long handle);
  private static native long nativeGetGeotriggersInfo(long handle);
  private static native long nativeGetInitialViewpoint(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native long nativeGetItem(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native long nativeGetLoadSettings(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native long nativeGetOperationalLayers(long handle);
  private static native long nativeGetSpatialReference(long handle);
  private static native long nativeGetTables(long handle);
  private static native long nativeGetTransportationNetworks(long handle);
  private static native byte[] nativeGetVersion(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeSetBasemap(long handle, long basemap);
  private static native long nativeSetBasemapChangedCallback(long handle, Object callback);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native void nativeSetFloorDefinition(long handle, long geoModelFloorDefinition);
  private static native void nativeSetInitialViewpoint(long handle, long viewpoint);
  private static native void nativeSetItem(long handle, long item);
  private static native void nativeSetLoadSettings(long handle, long loadSettings);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
}
