package com.sytenix.internal.jni;

/**
 * Receives the play callback callback from native code.
 */
public interface CorePlayCallbackCallbackListener {

  void playCallback();
}
