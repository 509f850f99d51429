package com.sytenix.internal.jni;

/**
 * Receives the element added callback from native code.
 */
public interface CoreElementAddedCallbackListener {

  void elementAdded(long index, CoreElement element);
}
