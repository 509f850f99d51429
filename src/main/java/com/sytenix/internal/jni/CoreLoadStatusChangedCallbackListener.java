package com.sytenix.internal.jni;

/**
 * Receives the load status changed callback from native code.
 */
public interface CoreLoadStatusChangedCallbackListener {

  void loadStatusChanged(CoreLoadStatus loadStatus);
}
