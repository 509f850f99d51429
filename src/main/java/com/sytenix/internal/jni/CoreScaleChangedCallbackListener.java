package com.sytenix.internal.jni;

/**
 * Receives the scale changed callback from native code.
 */
public interface CoreScaleChangedCallbackListener {

  void scaleChanged();
}
