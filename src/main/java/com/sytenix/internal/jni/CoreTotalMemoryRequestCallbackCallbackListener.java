package com.sytenix.internal.jni;

/**
 * Receives the total memory request callback callback from native code.
 */
public interface CoreTotalMemoryRequestCallbackCallbackListener {

  void totalMemoryRequestCallback();
}
