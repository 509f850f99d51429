package com.sytenix.internal.jni;

/**
 * Receives the connection status changed callback from native code.
 */
public interface CoreConnectionStatusChangedCallbackListener {

  void connectionStatusChanged(CoreConnectionStatus status);
}
