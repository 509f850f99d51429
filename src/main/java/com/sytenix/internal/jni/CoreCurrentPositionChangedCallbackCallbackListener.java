package com.sytenix.internal.jni;

/**
 * Receives the current position changed callback callback from native code.
 */
public interface CoreCurrentPositionChangedCallbackCallbackListener {

  void currentPositionChangedCallback(double position);
}
