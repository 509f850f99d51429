package com.sytenix.internal.jni;

/**
 * Receives the cancel request callback from native code.
 */
public interface CoreCancelRequestCallbackListener {

  void cancelRequest();
}
