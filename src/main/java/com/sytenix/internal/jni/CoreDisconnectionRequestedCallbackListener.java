package com.sytenix.internal.jni;

/**
 * Receives the disconnection requested callback from native code.
 */
public interface CoreDisconnectionRequestedCallbackListener {

  void disconnectionRequested();
}
