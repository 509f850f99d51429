package com.sytenix.internal.jni;

/**
 * Receives the destroy callback callback from native code.
 */
public interface CoreDestroyCallbackCallbackListener {

  void destroyCallback();
}
