package com.sytenix.internal.jni;

/**
 * Receives the completed callback from native code.
 */
public abstract class CoreCompletedCallbackListener {

  public abstract void completed();
}
