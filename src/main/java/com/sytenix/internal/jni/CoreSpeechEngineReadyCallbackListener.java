package com.sytenix.internal.jni;

/**
 * Receives the speech engine ready callback from native code.
 */
public interface CoreSpeechEngineReadyCallbackListener {

  void speechEngineReady(CoreElementReference speechEngine);
}
