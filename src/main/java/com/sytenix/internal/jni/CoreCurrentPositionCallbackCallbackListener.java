package com.sytenix.internal.jni;

/**
 * Receives the current position callback callback from native code.
 */
public interface CoreCurrentPositionCallbackCallbackListener {

  void currentPositionCallback();
}
