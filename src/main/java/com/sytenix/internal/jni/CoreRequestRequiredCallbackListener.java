package com.sytenix.internal.jni;

/**
 * Receives the request required callback from native code.
 */
public interface CoreRequestRequiredCallbackListener {

  void requestRequired(CoreRequest request);
}
