package com.sytenix.internal.jni;

/**
 * Receives the total duration changed callback callback from native code.
 */
public interface CoreTotalDurationChangedCallbackCallbackListener {

  void totalDurationChangedCallback(double totalDuration);
}
