package com.sytenix.internal.jni;

/**
 * Receives the origin camera changed callback from native code.
 */
public interface CoreOriginCameraChangedCallbackListener {

  void originCameraChanged();
}
