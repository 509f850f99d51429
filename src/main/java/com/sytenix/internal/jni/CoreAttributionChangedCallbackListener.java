package com.sytenix.internal.jni;

/**
 * Receives the attribution changed callback from native code.
 */
public interface CoreAttributionChangedCallbackListener {

  void attributionChanged();
}
