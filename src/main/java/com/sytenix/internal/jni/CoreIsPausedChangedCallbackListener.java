package com.sytenix.internal.jni;

/**
 * Receives the is paused changed callback from native code.
 */
public interface CoreIsPausedChangedCallbackListener {

  void isPausedChanged();
}
