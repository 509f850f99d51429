package com.sytenix.internal.jni;

/**
 * Receives the draw requested callback from native code.
 */
public interface CoreDrawRequestedCallbackListener {

  void drawRequested();
}
