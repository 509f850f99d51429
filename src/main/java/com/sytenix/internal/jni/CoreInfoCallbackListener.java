package com.sytenix.internal.jni;

/**
 * Receives the info callback from native code.
 */
public interface CoreInfoCallbackListener {

  void info();
}
