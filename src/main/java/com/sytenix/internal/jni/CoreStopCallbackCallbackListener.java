package com.sytenix.internal.jni;

/**
 * Receives the stop callback callback from native code.
 */
public interface CoreStopCallbackCallbackListener {

  void stopCallback();
}
