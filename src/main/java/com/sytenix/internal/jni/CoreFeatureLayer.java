/*
 * Wraps a native feature layer created from a feature table, an item, or an item with a layer id,
 * or adopted from an existing handle by the factory. Most methods forward to a static native call
 * with the stored handle, passing objects as handles (null as zero), enums as ints, and receiving
 * strings as UTF-8 bytes. Five event callbacks share one pattern: the setter unregisters any
 * earlier registration, keeps the listener weakly and registers this layer natively for a callback
 * handle. The matching on* method forwards each event to the listener if it is still reachable.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native feature layer, a kind of layer.
 */
public class CoreFeatureLayer extends CoreLayer implements CoreInstanceId, CoreFloorAware, CorePopupSource, CoreRefreshable, CoreTimeAware {

  /**
   * Held weakly, so registering a listener does not keep it alive; once it has been garbage
   * collected, events meant for it are dropped.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Native registration handle for the done-loading callback, where zero means none is registered;
   * the dispose helper relies on that to skip the native destroy. The other four listener and
   * handle pairs below follow the same rule.
   */
  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreFullTimeExtentChangedCallbackListener> mFullTimeExtentChangedCallbackListener;

  private long mFullTimeExtentChangedCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  private WeakReference<CoreSubLayerContentChangedCallbackListener> mSubLayerContentChangedCallbackListener;

  private long mSubLayerContentChangedCallbackHandle;

  public CoreFeatureLayer() {
  }

  public CoreFeatureLayer(CoreFeatureTable featureTable) {
    // A null feature table is passed as handle zero.
    mHandle = nativeCreateWithFeatureTable(featureTable != null ? featureTable.getHandle() : 0);
  }

  public CoreFeatureLayer(CoreItem item) {
    mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
  }

  /**
   * The layer id is passed unchanged alongside the item's handle, or alongside zero for a null
   * item.
   */
  public CoreFeatureLayer(CoreItem item, long layerId) {
    mHandle = nativeCreateWithItemAndLayerId(item != null ? item.getHandle() : 0, layerId);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFeatureLayer createCoreFeatureLayerFromHandle(long handle) {
    CoreFeatureLayer result = null;
    if (handle != 0) {
      result = new CoreFeatureLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // Released through CoreLayer's native destroy, as this class declares no destroy of its
        // own.
        CoreLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  public void clearSelection() {
    nativeClearSelection(getHandle());
  }

  @Override
  public CoreTask fetchLegendInfos() {
    // Returns a task wrapper built from the native handle, not the legend infos themselves.
    return CoreTask.createCoreTaskFromHandle(nativeFetchLegendInfos(getHandle()));
  }

  @Override
  public boolean getCanChangeVisibility() {
    return nativeGetCanChangeVisibility(getHandle());
  }

  public String getDefinitionExpression() {
    // A null byte array from native yields null; otherwise the bytes are decoded as UTF-8.
    byte[] bytes = nativeGetDefinitionExpression(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreDisplayFilterDefinition getDisplayFilterDefinition() {
    return CoreDisplayFilterDefinition.createFromHandle(nativeGetDisplayFilterDefinition(getHandle()));
  }

  public CoreFeatureTable getFeatureTable() {
    return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
  }

  @Override
  public CoreLayerFloorDefinition getFloorDefinition() {
    return CoreLayerFloorDefinition.createCoreLayerFloorDefinitionFromHandle(nativeGetFloorDefinition(getHandle()));
  }

  @Override
  public CoreTimeExtent getFullTimeExtent() {
    return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetFullTimeExtent(getHandle()));
  }

  @Override
  public boolean getIsPopupEnabled() {
    return nativeGetIsPopupEnabled(getHandle());
  }

  @Override
  public boolean getIsTimeFilteringEnabled() {
    return nativeGetIsTimeFilteringEnabled(getHandle());
  }

  @Override
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  public CoreVector getLabelDefinitions() {
    return CoreVector.createCoreVectorFromHandle(nativeGetLabelDefinitions(getHandle()));
  }

  public boolean getLabelsEnabled() {
    return nativeGetLabelsEnabled(getHandle());
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public CorePopupDefinition getPopupDefinition() {
    return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
  }

  @Override
  public long getRefreshInterval() {
    return nativeGetRefreshInterval(getHandle());
  }

  public CoreRenderer getRenderer() {
    return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
  }

  public CoreFeatureRenderingMode getRenderingMode() {
    // Maps the native int back with CoreFeatureRenderingMode.fromValue, which throws
    // UnsupportedOperationException for any int other than 0, 1 or 2.
    return CoreFeatureRenderingMode.fromValue(nativeGetRenderingMode(getHandle()));
  }

  public boolean getScaleSymbols() {
    return nativeGetScaleSymbols(getHandle());
  }

  public CoreLayerSceneProperties getSceneProperties() {
    return CoreLayerSceneProperties.createCoreLayerScenePropertiesFromHandle(nativeGetSceneProperties(getHandle()));
  }

  public CoreTask getSelectedFeatures() {
    // The selection comes back as a task wrapper rather than as the features directly.
    return CoreTask.createCoreTaskFromHandle(nativeGetSelectedFeatures(getHandle()));
  }

  @Override
  public boolean getShowInLegend() {
    return nativeGetShowInLegend(getHandle());
  }

  @Override
  public CoreArrayObservable getSubLayerContents() {
    return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetSubLayerContents(getHandle()));
  }

  @Override
  public boolean getSupportsTimeFiltering() {
    return nativeGetSupportsTimeFiltering(getHandle());
  }

  public CoreFeatureTilingMode getTilingMode() {
    // The native int is mapped by CoreFeatureTilingMode.fromValue before it is returned.
    return CoreFeatureTilingMode.fromValue(nativeGetTilingMode(getHandle()));
  }

  @Override
  public CoreTimeValue getTimeInterval() {
    return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeInterval(getHandle()));
  }

  @Override
  public CoreTimeValue getTimeOffset() {
    return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeOffset(getHandle()));
  }

  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  @Override
  public boolean isVisibleAtScale(double scale) {
    // The scale is passed through unchanged, and the visibility decision is made natively.
    return nativeIsVisibleAtScale(getHandle(), scale);
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  public void resetFeaturesVisible() {
    nativeResetFeaturesVisible(getHandle());
  }

  public void resetRenderer() {
    nativeResetRenderer(getHandle());
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  public void selectFeature(CoreFeature feature) {
    // A null feature is passed as handle zero; the same holds for the feature lists in
    // selectFeatures and the unselect methods.
    nativeSelectFeature(getHandle(), feature != null ? feature.getHandle() : 0);
  }

  public void selectFeatures(CoreVector features) {
    nativeSelectFeatures(getHandle(), features != null ? features.getHandle() : 0);
  }

  public CoreTask selectFeaturesWithQuery(CoreQueryParameters queryParameters, CoreSelectionMode selectionMode) {
    // selectionMode is dereferenced for its int value, so a null mode throws NullPointerException
    // before any native call, while a null query only becomes handle zero.
    return CoreTask.createCoreTaskFromHandle(nativeSelectFeaturesWithQuery(getHandle(), queryParameters != null ? queryParameters.getHandle() : 0, selectionMode.getValue()));
  }

  public void setDefinitionExpression(String definitionExpression) {
    // The expression goes down as a Java String, while the getter receives it back as UTF-8 bytes.
    nativeSetDefinitionExpression(getHandle(), definitionExpression);
  }

  public void setDisplayFilterDefinition(CoreDisplayFilterDefinition displayFilterDefinition) {
    nativeSetDisplayFilterDefinition(getHandle(), displayFilterDefinition != null ? displayFilterDefinition.getHandle() : 0);
  }

  public void setFeatureVisible(CoreFeature feature, boolean visible) {
    // A null feature is sent as handle zero together with the visibility flag.
    nativeSetFeatureVisible(getHandle(), feature != null ? feature.getHandle() : 0, visible);
  }

  public void setFeaturesVisible(CoreVector features, boolean visible) {
    nativeSetFeaturesVisible(getHandle(), features != null ? features.getHandle() : 0, visible);
  }

  @Override
  public void setFloorDefinition(CoreLayerFloorDefinition floorDefinition) {
    nativeSetFloorDefinition(getHandle(), floorDefinition != null ? floorDefinition.getHandle() : 0);
  }

  @Override
  public void setIsPopupEnabled(boolean isPopupEnabled) {
    nativeSetIsPopupEnabled(getHandle(), isPopupEnabled);
  }

  @Override
  public void setIsTimeFilteringEnabled(boolean enabled) {
    nativeSetIsTimeFilteringEnabled(getHandle(), enabled);
  }

  @Override
  public void setIsVisible(boolean visible) {
    nativeSetIsVisible(getHandle(), visible);
  }

  public void setLabelsEnabled(boolean labelsEnabled) {
    nativeSetLabelsEnabled(getHandle(), labelsEnabled);
  }

  @Override
  public void setPopupDefinition(CorePopupDefinition popupDefinition) {
    nativeSetPopupDefinition(getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
  }

  @Override
  public void setRefreshInterval(long interval) {
    nativeSetRefreshInterval(getHandle(), interval);
  }

  public void setRenderer(CoreRenderer renderer) {
    nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
  }

  public void setRenderingMode(CoreFeatureRenderingMode renderingMode) {
    // Sends the enum's int value, so DYNAMIC goes down as 2, for example; a null mode throws
    // NullPointerException here.
    nativeSetRenderingMode(getHandle(), renderingMode.getValue());
  }

  public void setScaleSymbols(boolean scaleSymbols) {
    nativeSetScaleSymbols(getHandle(), scaleSymbols);
  }

  public void setSceneProperties(CoreLayerSceneProperties sceneProperties) {
    nativeSetSceneProperties(getHandle(), sceneProperties != null ? sceneProperties.getHandle() : 0);
  }

  @Override
  public void setShowInLegend(boolean show) {
    nativeSetShowInLegend(getHandle(), show);
  }

  public void setTilingMode(CoreFeatureTilingMode tilingMode) {
    // As with the rendering mode, a null tiling mode throws NullPointerException before any native
    // call.
    nativeSetTilingMode(getHandle(), tilingMode.getValue());
  }

  @Override
  public void setTimeOffset(CoreTimeValue timeOffset) {
    nativeSetTimeOffset(getHandle(), timeOffset != null ? timeOffset.getHandle() : 0);
  }

  public void unselectFeature(CoreFeature feature) {
    nativeUnselectFeature(getHandle(), feature != null ? feature.getHandle() : 0);
  }

  public void unselectFeatures(CoreVector features) {
    nativeUnselectFeatures(getHandle(), features != null ? features.getHandle() : 0);
  }

  /**
   * Unregisters the done-loading callback natively using both the layer handle and the callback
   * handle, then clears both fields so a repeated call does nothing.
   */
  private void disposeDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      // mHandle is read directly, so this must run while the layer handle is still valid.
      nativeDestroyFeatureLayerDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Wraps the native error handle and, if a listener is still reachable, hands the wrapper to it,
   * leaving its disposal to the listener.
   */
  public void onDoneLoading(long error) {
    CoreError currentError = CoreError.createCoreErrorFromHandle(error);
    // get() returns null once the listener has been collected, which is treated the same as having
    // no listener.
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
    // The earlier registration is torn down first, so each call to this setter leaves at most one
    // done-loading registration; passing null only unregisters.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // The layer itself, not the listener, is handed to native code, and the returned handle is
      // kept for the later native destroy.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeFullTimeExtentChangedCallback() {
    if (mFullTimeExtentChangedCallbackHandle != 0) {
      nativeDestroyFeatureLayerFullTimeExtentChangedCallback(mHandle, mFullTimeExtentChangedCallbackHandle);
      mFullTimeExtentChangedCallbackHandle = 0;
      mFullTimeExtentChangedCallbackListener = null;
    }
  }

  public void onFullTimeExtentChanged() {
    // The event carries no data; only the notification is forwarded, and it is dropped when no
    // listener is reachable.
    CoreFullTimeExtentChangedCallbackListener listener = mFullTimeExtentChangedCallbackListener != null ? mFullTimeExtentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.fullTimeExtentChanged();
    }
  }

  @Override
  public void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener callbackListener) {
    disposeFullTimeExtentChangedCallback();
    if (callbackListener != null) {
      mFullTimeExtentChangedCallbackListener = new WeakReference<>(callbackListener);
      mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyFeatureLayerLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  public void onLoadStatusChanged(int loadStatus) {
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      // The int from native is converted with CoreLoadStatus.fromValue before it reaches the
      // listener.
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
      nativeDestroyFeatureLayerRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Same ownership rule as onDoneLoading: a reachable listener receives the request wrapper,
   * otherwise the wrapper is disposed here.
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
    // Replaces any previous registration in the same way as the other callback setters.
    disposeRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  private void disposeSubLayerContentChangedCallback() {
    if (mSubLayerContentChangedCallbackHandle != 0) {
      nativeDestroyFeatureLayerSubLayerContentChangedCallback(mHandle, mSubLayerContentChangedCallbackHandle);
      mSubLayerContentChangedCallbackHandle = 0;
      mSubLayerContentChangedCallbackListener = null;
    }
  }

  public void onSubLayerContentChanged() {
    // Like onFullTimeExtentChanged, this forwards only the notification and drops it when the weak
    // reference is empty.
    CoreSubLayerContentChangedCallbackListener listener = mSubLayerContentChangedCallbackListener != null ? mSubLayerContentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.subLayerContentChanged();
    }
  }

  @Override
  public void setSubLayerContentChangedCallback(CoreSubLayerContentChangedCallbackListener callbackListener) {
    // Unregisters first, then registers again only for a non-null listener.
    disposeSubLayerContentChangedCallback();
    if (callbackListener != null) {
      mSubLayerContentChangedCallbackListener = new WeakReference<>(callbackListener);
      mSubLayerContentChangedCallbackHandle = nativeSetSubLayerContentChangedCallback(mHandle, this);
    }
  }

  /**
   * Tears down all five registrations; each helper checks its own handle, so a call after
   * everything is already unregistered does nothing.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeFullTimeExtentChangedCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
    disposeSubLayerContentChangedCallback();
  }

  @Override
  public void dispose() {
    // The callbacks are unregistered while the handle is still live.
    disposeCallbacks();
    super.dispose();
  }

  /**
   * If the layer was never disposed, the callbacks are unregistered here; after an earlier dispose
   * the zeroed handles make this step a no-op. The finally block makes super.finalize run even if
   * unregistering throws.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      disposeCallbacks();
    } finally {
      super.finalize();
    }
  }

  /**
   * Every native method is static and takes the layer handle explicitly, so each receives all the
   * state it uses as arguments.
   */
  private static native void nativeCancelLoad(long handle);
  private static native void nativeClearSelection(long handle);
  private static native long nativeCreateWithFeatureTable(long featureTable);
  private static native long nativeCreateWithItem(long item);
  private static native long nativeCreateWithItemAndLayerId(long item, long layerId);
  /**
   * Each destroy takes both the layer handle and the callback handle returned by the matching
   * native set call.
   */
  private static native void nativeDestroyFeatureLayerDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyFeatureLayerFullTimeExtentChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyFeatureLayerLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyFeatureLayerRequestRequiredCallback(long handle, long callbackHandle);
  private static native void nativeDestroyFeatureLayerSubLayerContentChangedCallback(long handle, long callbackHandle);
  private static native long nativeFetchLegendInfos(long handle);
  private static native boolean nativeGetCanChangeVisibility(long handle);
  private static native byte[] nativeGetDefinitionExpression(long handle);
  private static native long nativeGetDisplayFilterDefinition(long handle);
  private static native long nativeGetFeatureTable(long handle);
  private static native long nativeGetFloorDefinition(long handle);
  private static native long nativeGetFullTimeExtent(long handle);
  private static native boolean nativeGetIsPopupEnabled(long handle);
  private static native boolean nativeGetIsTimeFilteringEnabled(long handle);
  private static native boolean nativeGetIsVisible(long handle);
  private static native long nativeGetLabelDefinitions(long handle);
  private static native boolean nativeGetLabelsEnabled(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native long nativeGetPopupDefinition(long handle);
  private static native long nativeGetRefreshInterval(long handle);
  private static native long nativeGetRenderer(long handle);
  private static native int nativeGetRenderingMode(long handle);
  private static native boolean nativeGetScaleSymbols(long handle);
  private static native long nativeGetSceneProperties(long handle);
  private static native long nativeGetSelectedFeatures(long handle);
  private static native boolean nativeGetShowInLegend(long handle);
  private static native long nativeGetSubLayerContents(long handle);
  private static native boolean nativeGetSupportsTimeFiltering(long handle);
  private static native int nativeGetTilingMode(long handle);
  private static native long nativeGetTimeInterval(long handle);
  private static native long nativeGetTimeOffset(long handle);
  private static native long nativeGetUnknownJSON(long handle);
  private static native long nativeGetUnsupportedJSON(long handle);
  private static native boolean nativeIsVisibleAtScale(long handle, double scale);
  private static native void nativeLoad(long handle);
  private static native void nativeResetFeaturesVisible(long handle);
  private static native void nativeResetRenderer(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeSelectFeature(long handle, long feature);
  private static native void nativeSelectFeatures(long handle, long features);
  private static native long nativeSelectFeaturesWithQuery(long handle, long queryParameters, int selectionMode);
  private static native void nativeSetDefinitionExpression(long handle, String definitionExpression);
  private static native void nativeSetDisplayFilterDefinition(long handle, long displayFilterDefinition);
  /**
   * Each callback setter passes this layer as a plain Object and receives a callback handle that
   * is later given to the matching destroy.
   */
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native void nativeSetFeatureVisible(long handle, long feature, boolean visible);
  private static native void nativeSetFeaturesVisible(long handle, long features, boolean visible);
  private static native void nativeSetFloorDefinition(long handle, long floorDefinition);
  private static native long nativeSetFullTimeExtentChangedCallback(long handle, Object callback);
  private static native void nativeSetIsPopupEnabled(long handle, boolean isPopupEnabled);
  private static native void nativeSetIsTimeFilteringEnabled(long handle, boolean enabled);
  private static native void nativeSetIsVisible(long handle, boolean visible);
  private static native void nativeSetLabelsEnabled(long handle, boolean labelsEnabled);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native void nativeSetPopupDefinition(long handle, long popupDefinition);
  private static native void nativeSetRefreshInterval(long handle, long interval);
  private static native void nativeSetRenderer(long handle, long renderer);
  private static native void nativeSetRenderingMode(long handle, int renderingMode);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native void nativeSetScaleSymbols(long handle, boolean scaleSymbols);
  private static native void nativeSetSceneProperties(long handle, long sceneProperties);
  private static native void nativeSetShowInLegend(long handle, boolean show);
  private static native long nativeSetSubLayerContentChangedCallback(long handle, Object callback);
  private static native void nativeSetTilingMode(long handle, int tilingMode);
  private static native void nativeSetTimeOffset(long handle, long timeOffset);
  private static native void nativeUnselectFeature(long handle, long feature);
  private static native void nativeUnselectFeatures(long handle, long features);
}
