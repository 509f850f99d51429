package com.sytenix.internal.jni;

/**
 * Receives the pitch changed callback from native code.
 */
public interface CorePitchChangedCallbackListener {

  void pitchChanged();
}
