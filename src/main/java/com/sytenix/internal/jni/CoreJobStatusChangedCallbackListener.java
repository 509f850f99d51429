package com.sytenix.internal.jni;

/**
 * Receives the job status changed callback from native code.
 */
public interface CoreJobStatusChangedCallbackListener {

  void statusChanged(CoreJobStatus status);
}
