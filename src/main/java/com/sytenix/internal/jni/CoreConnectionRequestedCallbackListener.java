package com.sytenix.internal.jni;

/**
 * Receives the connection requested callback from native code.
 */
public interface CoreConnectionRequestedCallbackListener {

  void connectionRequested();
}
