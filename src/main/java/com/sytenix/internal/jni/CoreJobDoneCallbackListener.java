package com.sytenix.internal.jni;

/**
 * Receives the job done callback from native code.
 */
public interface CoreJobDoneCallbackListener {

  void jobDone();
}
