/*
 * Wraps a native layer object behind a long handle: getters and setters pass the handle to static
 * native methods and convert results, turning UTF-8 byte arrays into strings, integers into enums
 * and returned handles into wrapper objects. createFromHandle reads the native object type and
 * hands the handle to the matching subclass factory, and clone goes through it too. Five event
 * callbacks are registered by passing this wrapper to native code, while each listener is kept
 * only through a weak reference. Each registration yields a callback handle that is destroyed
 * together with the layer handle before the layer handle itself is released. dispose, close and
 * finalize share one guarded release path that unregisters the callbacks and then destroys the
 * handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native layer. The wrapper owns its handle and releases it once, on dispose,
 * close or finalize.
 */
public class CoreLayer implements Closeable, CoreLayerContent, CoreInstanceId, CoreLoadable {

  static {
    // Runs once when the class is initialised, which the JVM does before any static or instance
    // member here is used, so this set-up precedes every native call in this class.
    ArcGISEnvironment.initialize();
  }

  /**
   * Native object owned by this wrapper. Zero means there is none, either because it was never
   * assigned or because disposeInner has released it. The handle-adopting factories overwrite this
   * field.
   */
  protected long mHandle;

  /**
   * compareAndSet flips this from false to true once only, so concurrent dispose and finalize
   * calls release the handle at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Native registration receives this wrapper, not the listener. The listener is held weakly, so
   * once nothing else references it the collector may clear it, and onDoneLoading then finds no
   * listener.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Callback handle returned by nativeSetDoneLoadingCallback; zero means nothing is registered.
   * The other four listener and handle pairs follow the same pattern.
   */
  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  private WeakReference<CoreSubLayerContentChangedCallbackListener> mSubLayerContentChangedCallbackListener;

  private long mSubLayerContentChangedCallbackHandle;

  private WeakReference<CoreVisibilityChangedCallbackListener> mVisibilityChangedCallbackListener;

  private long mVisibilityChangedCallbackHandle;

  /**
   * Allocates nothing, leaving mHandle at zero; a plain CoreLayer gets its handle from
   * createCoreLayerFromHandle.
   */
  public CoreLayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreLayer createCoreLayerFromHandle(long handle) {
    CoreLayer result = null;
    if (handle != 0) {
      // The constructor leaves mHandle at zero for this class, so the release branch below does
      // not run for a plain CoreLayer.
      result = new CoreLayer();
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
  public static CoreLayer createFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    // The native object type picks the wrapper class, so a caller holding a plain layer handle
    // still gets, for example, a CoreFeatureLayer for a feature layer handle.
    CoreLayerType type = CoreLayerType.fromValue(nativeGetObjectType(handle));
    switch (type) {
      case BINGMAPSLAYER:
        return CoreBingMapsLayer.createCoreBingMapsLayerFromHandle(handle);
      case OPENSTREETMAPLAYER:
        return CoreOpenStreetMapLayer.createCoreOpenStreetMapLayerFromHandle(handle);
      case WEBTILEDLAYER:
        return CoreWebTiledLayer.createCoreWebTiledLayerFromHandle(handle);
      case ANNOTATIONLAYER:
        return CoreAnnotationLayer.createCoreAnnotationLayerFromHandle(handle);
      case ARCGISMAPIMAGELAYER:
        return CoreArcGISMapImageLayer.createCoreArcGISMapImageLayerFromHandle(handle);
      case ARCGISSCENELAYER:
        return CoreArcGISSceneLayer.createCoreArcGISSceneLayerFromHandle(handle);
      case ARCGISTILEDLAYER:
        return CoreArcGISTiledLayer.createCoreArcGISTiledLayerFromHandle(handle);
      case ARCGISVECTORTILEDLAYER:
        return CoreArcGISVectorTiledLayer.createCoreArcGISVectorTiledLayerFromHandle(handle);
      case DIMENSIONLAYER:
        return CoreDimensionLayer.createCoreDimensionLayerFromHandle(handle);
      case ENCLAYER:
        return CoreENCLayer.createCoreENCLayerFromHandle(handle);
      case FEATURECOLLECTIONLAYER:
        return CoreFeatureCollectionLayer.createCoreFeatureCollectionLayerFromHandle(handle);
      case FEATURELAYER:
        return CoreFeatureLayer.createCoreFeatureLayerFromHandle(handle);
      case GROUPLAYER:
        return CoreGroupLayer.createCoreGroupLayerFromHandle(handle);
      case IMAGETILEDLAYER:
        return CoreImageTiledLayer.createCoreImageTiledLayerFromHandle(handle);
      case INTEGRATEDMESHLAYER:
        return CoreIntegratedMeshLayer.createCoreIntegratedMeshLayerFromHandle(handle);
      case KMLLAYER:
        return CoreKMLLayer.createCoreKMLLayerFromHandle(handle);
      case MOBILEBASEMAPLAYER:
        return CoreMobileBasemapLayer.createCoreMobileBasemapLayerFromHandle(handle);
      case POINTCLOUDLAYER:
        return CorePointCloudLayer.createCorePointCloudLayerFromHandle(handle);
      case RASTERLAYER:
        return CoreRasterLayer.createCoreRasterLayerFromHandle(handle);
      case SERVICEIMAGETILEDLAYER:
        return CoreServiceImageTiledLayer.createCoreServiceImageTiledLayerFromHandle(handle);
      case SUBTYPEFEATURELAYER:
        return CoreSubtypeFeatureLayer.createCoreSubtypeFeatureLayerFromHandle(handle);
      case UNKNOWNLAYER:
        return CoreUnknownLayer.createCoreUnknownLayerFromHandle(handle);
      case UNSUPPORTEDLAYER:
        return CoreUnsupportedLayer.createCoreUnsupportedLayerFromHandle(handle);
      case WMSLAYER:
        return CoreWMSLayer.createCoreWMSLayerFromHandle(handle);
      case WMTSLAYER:
        return CoreWMTSLayer.createCoreWMTSLayerFromHandle(handle);
      default:
        // Reached for an enum constant that has no case above; the exception message carries that
        // constant's name.
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
    }
  }

  public long getHandle() {
    return mHandle;
  }

  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // Cached on first use; the native id does not change for the life of the object.
    if (mInstanceId == null) {
      // Two threads may both see null and both call native code; each stores the same id, so the
      // race costs only an extra call.
      mInstanceId = nativeGetInstanceId(getHandle());
    }
    return mInstanceId;
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  public CoreLayer clone() {
    // The native clone is wrapped through createFromHandle, so the copy is typed by its own native
    // object type, and the returned wrapper owns the new handle.
    return CoreLayer.createFromHandle(nativeClone(getHandle()));
  }

  @Override
  public CoreTask fetchLegendInfos() {
    // Only a task wrapper around the returned native handle is produced here.
    return CoreTask.createCoreTaskFromHandle(nativeFetchLegendInfos(getHandle()));
  }

  public String getAttribution() {
    // Native strings arrive as UTF-8 bytes. A null array means no value and maps to null rather
    // than to an empty string. getDescription, getId and getName decode the same way.
    byte[] bytes = nativeGetAttribution(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public boolean getCanChangeVisibility() {
    return nativeGetCanChangeVisibility(getHandle());
  }

  public String getDescription() {
    byte[] bytes = nativeGetDescription(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreEnvelope getFullExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(getHandle()));
  }

  public long getHash() {
    return nativeGetHash(getHandle());
  }

  public String getId() {
    byte[] bytes = nativeGetId(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public boolean getIsIdentifyEnabled() {
    return nativeGetIsIdentifyEnabled(getHandle());
  }

  @Override
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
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
    // The native integer is converted via fromValue; onLoadStatusChanged uses the same mapping.
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  @Override
  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreLayerType getObjectType() {
    // This is the same native type value that createFromHandle switches on.
    return CoreLayerType.fromValue(nativeGetObjectType(getHandle()));
  }

  public float getOpacity() {
    return nativeGetOpacity(getHandle());
  }

  @Override
  public boolean getShowInLegend() {
    return nativeGetShowInLegend(getHandle());
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }

  @Override
  public CoreArrayObservable getSubLayerContents() {
    return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetSubLayerContents(getHandle()));
  }

  public static long invalidId() {
    // Static: it asks native code for the invalid-id value and needs no layer handle.
    return nativeInvalidId();
  }

  @Override
  public boolean isVisibleAtScale(double scale) {
    return nativeIsVisibleAtScale(getHandle(), scale);
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  public void setDescription(String description) {
    // Strings go to native code as Java String here, unlike the getters, which receive UTF-8
    // bytes.
    nativeSetDescription(getHandle(), description);
  }

  public void setId(String id) {
    nativeSetId(getHandle(), id);
  }

  @Override
  public void setIsVisible(boolean visible) {
    nativeSetIsVisible(getHandle(), visible);
  }

  public void setMaxScale(double maxScale) {
    nativeSetMaxScale(getHandle(), maxScale);
  }

  public void setMinScale(double minScale) {
    nativeSetMinScale(getHandle(), minScale);
  }

  public void setOpacity(float opacity) {
    nativeSetOpacity(getHandle(), opacity);
  }

  @Override
  public void setShowInLegend(boolean show) {
    nativeSetShowInLegend(getHandle(), show);
  }

  private void disposeDoneLoadingCallback() {
    // Guarded by the callback handle, so calling it with nothing registered, or calling it twice,
    // does nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      // Uses mHandle directly, so it must run while the layer handle is still live; disposeInner
      // ensures this by unregistering before destroying.
      nativeDestroyLayerDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      // Both fields are cleared, so a later onDoneLoading finds no listener and disposes any error
      // it is given.
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Wraps the raw error handle and gives the wrapper to the listener, which then owns it. The null
   * check covers a handle that wraps to null.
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
    // Any earlier registration is removed first, so at most one done-loading callback is
    // registered at a time; passing null just unregisters.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // The wrapper itself, not the listener, is handed to native code, and the returned handle is
      // kept for later unregistration.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyLayerLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  public void onLoadStatusChanged(int loadStatus) {
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      // The raw integer is mapped with CoreLoadStatus.fromValue before it reaches the listener;
      // with no live listener the event is dropped.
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
      nativeDestroyLayerRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  public void onRequestRequired(long request) {
    // Wrapped before the listener check, so a request with no listener is still wrapped and then
    // disposed below.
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
    // Follows the same replace-then-register order as setDoneLoadingCallback.
    disposeRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  private void disposeSubLayerContentChangedCallback() {
    if (mSubLayerContentChangedCallbackHandle != 0) {
      nativeDestroyLayerSubLayerContentChangedCallback(mHandle, mSubLayerContentChangedCallbackHandle);
      mSubLayerContentChangedCallbackHandle = 0;
      mSubLayerContentChangedCallbackListener = null;
    }
  }

  /**
   * Carries no payload: the listener is only told that sub-layer contents changed, and it reads
   * them through getSubLayerContents.
   */
  public void onSubLayerContentChanged() {
    CoreSubLayerContentChangedCallbackListener listener = mSubLayerContentChangedCallbackListener != null ? mSubLayerContentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.subLayerContentChanged();
    }
  }

  @Override
  public void setSubLayerContentChangedCallback(CoreSubLayerContentChangedCallbackListener callbackListener) {
    disposeSubLayerContentChangedCallback();
    if (callbackListener != null) {
      mSubLayerContentChangedCallbackListener = new WeakReference<>(callbackListener);
      mSubLayerContentChangedCallbackHandle = nativeSetSubLayerContentChangedCallback(mHandle, this);
    }
  }

  private void disposeVisibilityChangedCallback() {
    if (mVisibilityChangedCallbackHandle != 0) {
      nativeDestroyLayerVisibilityChangedCallback(mHandle, mVisibilityChangedCallbackHandle);
      mVisibilityChangedCallbackHandle = 0;
      mVisibilityChangedCallbackListener = null;
    }
  }

  public void onVisibilityChanged(boolean visible) {
    CoreVisibilityChangedCallbackListener listener = mVisibilityChangedCallbackListener != null ? mVisibilityChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.visibilityChanged(visible);
    }
  }

  public void setVisibilityChangedCallback(CoreVisibilityChangedCallbackListener callbackListener) {
    disposeVisibilityChangedCallback();
    if (callbackListener != null) {
      mVisibilityChangedCallbackListener = new WeakReference<>(callbackListener);
      mVisibilityChangedCallbackHandle = nativeSetVisibilityChangedCallback(mHandle, this);
    }
  }

  /**
   * Releases all five registrations; each step does nothing when its handle is already zero.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
    disposeSubLayerContentChangedCallback();
    disposeVisibilityChangedCallback();
  }

  @Override
  public void close() {
    // close and dispose share disposeInner, so a layer used in try-with-resources and also
    // disposed by hand is released once.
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
      // Zeroed after release, so getHandle then returns zero instead of the released handle.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // If dispose already ran, mDisposed makes this call do nothing.
      disposeInner();
    } catch (Exception e) {
      // The exception is reported on standard error instead of being rethrown, and the finally
      // block still runs super.finalize.
      System.err.println("Error - exception thrown in finalizer of CoreLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native void nativeCancelLoad(long handle);
  private static native long nativeClone(long handle);
  /**
   * Public, unlike the other natives here, so code outside this class can release a layer handle.
   */
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyLayerDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyLayerLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyLayerRequestRequiredCallback(long handle, long callbackHandle);
  private static native void nativeDestroyLayerSubLayerContentChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyLayerVisibilityChangedCallback(long handle, long callbackHandle);
  private static native long nativeFetchLegendInfos(long handle);
  private static native byte[] nativeGetAttribution(long handle);
  private static native boolean nativeGetCanChangeVisibility(long handle);
  private static native byte[] nativeGetDescription(long handle);
  private static native long nativeGetFullExtent(long handle);
  private static native long nativeGetHash(long handle);
  private static native byte[] nativeGetId(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native boolean nativeGetIsIdentifyEnabled(long handle);
  private static native boolean nativeGetIsVisible(long handle);
  private static native long nativeGetItem(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native double nativeGetMaxScale(long handle);
  private static native double nativeGetMinScale(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native float nativeGetOpacity(long handle);
  private static native boolean nativeGetShowInLegend(long handle);
  private static native long nativeGetSpatialReference(long handle);
  private static native long nativeGetSubLayerContents(long handle);
  private static native long nativeInvalidId();
  private static native boolean nativeIsVisibleAtScale(long handle, double scale);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeSetDescription(long handle, String description);
  /**
   * Each set call receives this wrapper as a plain Object and returns a callback handle. The
   * matching destroy call later takes that handle together with the layer handle.
   */
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native void nativeSetId(long handle, String id);
  private static native void nativeSetIsVisible(long handle, boolean visible);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native void nativeSetMaxScale(long handle, double maxScale);
  private static native void nativeSetMinScale(long handle, double minScale);
  private static native void nativeSetOpacity(long handle, float opacity);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native void nativeSetShowInLegend(long handle, boolean show);
  private static native long nativeSetSubLayerContentChangedCallback(long handle, Object callback);
  private static native long nativeSetVisibilityChangedCallback(long handle, Object callback);
}
