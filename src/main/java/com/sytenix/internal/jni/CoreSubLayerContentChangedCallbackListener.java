package com.sytenix.internal.jni;

/**
 * Receives the sub layer content changed callback from native code.
 */
public interface CoreSubLayerContentChangedCallbackListener {

  void subLayerContentChanged();
}
