package com.sytenix.internal.jni;

/**
 * Receives the error changed callback from native code.
 */
public interface CoreErrorChangedCallbackListener {

  void errorChanged(CoreError error);
}
