package com.sytenix.internal.jni;

/**
 * Receives the done loading callback from native code.
 */
public interface CoreDoneLoadingCallbackListener {

  void doneLoading(CoreError error);
}
