package com.sytenix.internal.jni;

/**
 * Receives the used memory request callback callback from native code.
 */
public interface CoreUsedMemoryRequestCallbackCallbackListener {

  void usedMemoryRequestCallback();
}
