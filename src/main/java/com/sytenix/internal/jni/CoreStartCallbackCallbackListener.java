package com.sytenix.internal.jni;

/**
 * Receives the start callback callback from native code.
 */
public interface CoreStartCallbackCallbackListener {

  void startCallback();
}
