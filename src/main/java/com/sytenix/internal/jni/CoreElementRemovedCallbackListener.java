package com.sytenix.internal.jni;

/**
 * Receives the element removed callback from native code.
 */
public interface CoreElementRemovedCallbackListener {

  void elementRemoved(long index, CoreElement element);
}
