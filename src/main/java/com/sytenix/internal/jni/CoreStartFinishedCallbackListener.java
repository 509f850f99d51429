package com.sytenix.internal.jni;

/**
 * Receives the start finished callback from native code.
 */
public interface CoreStartFinishedCallbackListener {

  void startFinished(CoreError error);
}
