package com.sytenix.internal.jni;

/**
 * Receives the layer view state changed callback from native code.
 */
public interface CoreLayerViewStateChangedCallbackListener {

  void layerViewStateChanged(CoreLayer layer, CoreLayerViewState layerViewState);
}
