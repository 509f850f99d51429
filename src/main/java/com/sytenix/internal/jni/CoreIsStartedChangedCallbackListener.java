package com.sytenix.internal.jni;

/**
 * Receives the is started changed callback from native code.
 */
public interface CoreIsStartedChangedCallbackListener {

  void isStartedChanged(boolean isStarted);
}
