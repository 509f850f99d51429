package com.sytenix.internal.jni;

/**
 * Receives the tour status changed callback callback from native code.
 */
public interface CoreTourStatusChangedCallbackCallbackListener {

  void tourStatusChangedCallback(CoreKMLTourStatus status);
}
