package com.sytenix.internal.jni;

/**
 * Receives the pause callback callback from native code.
 */
public interface CorePauseCallbackCallbackListener {

  void pauseCallback();
}
