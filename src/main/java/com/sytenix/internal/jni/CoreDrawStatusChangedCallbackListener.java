package com.sytenix.internal.jni;

/**
 * Receives the draw status changed callback from native code.
 */
public interface CoreDrawStatusChangedCallbackListener {

  void drawStatusChanged(CoreDrawStatus status);
}
