package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are requestable.
 */
public interface CoreRequestable {

  void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener);
}
