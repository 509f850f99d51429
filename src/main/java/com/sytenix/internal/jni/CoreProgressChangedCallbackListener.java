package com.sytenix.internal.jni;

/**
 * Receives the progress changed callback from native code.
 */
public interface CoreProgressChangedCallbackListener {

  void progressChanged();
}
