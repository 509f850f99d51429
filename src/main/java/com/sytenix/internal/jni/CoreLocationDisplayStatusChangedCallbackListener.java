package com.sytenix.internal.jni;

/**
 * Receives the location display status changed callback from native code.
 */
public interface CoreLocationDisplayStatusChangedCallbackListener {

  void statusChanged(boolean status);
}
