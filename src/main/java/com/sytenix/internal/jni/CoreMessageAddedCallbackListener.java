package com.sytenix.internal.jni;

/**
 * Receives the message added callback from native code.
 */
public interface CoreMessageAddedCallbackListener {

  void messageAdded(CoreJobMessage message);
}
