package com.sytenix.internal.jni;

/**
 * Receives the visibility changed callback from native code.
 */
public interface CoreVisibilityChangedCallbackListener {

  void visibilityChanged(boolean visible);
}
