package com.sytenix.internal.jni;

/**
 * Receives the warning changed callback from native code.
 */
public interface CoreWarningChangedCallbackListener {

  void warningChanged(CoreError error);
}
