package com.sytenix.internal.jni;

/**
 * Receives the all credentials removed callback from native code.
 */
public interface CoreAllCredentialsRemovedCallbackListener {

  void allCredentialsRemoved();
}
