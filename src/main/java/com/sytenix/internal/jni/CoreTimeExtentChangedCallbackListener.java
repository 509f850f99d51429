package com.sytenix.internal.jni;

/**
 * Receives the time extent changed callback from native code.
 */
public interface CoreTimeExtentChangedCallbackListener {

  void timeExtentChanged();
}
