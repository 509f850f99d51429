package com.sytenix.internal.jni;

/**
 * Receives the total duration callback callback from native code.
 */
public interface CoreTotalDurationCallbackCallbackListener {

  void totalDurationCallback();
}
