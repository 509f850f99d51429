package com.sytenix.internal.jni;

/**
 * Receives the full time extent changed callback from native code.
 */
public interface CoreFullTimeExtentChangedCallbackListener {

  void fullTimeExtentChanged();
}
