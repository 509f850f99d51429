package com.sytenix.internal.jni;

/**
 * Receives the new voice guidance callback from native code.
 */
public interface CoreNewVoiceGuidanceCallbackListener {

  void newVoiceGuidance(CoreVoiceGuidance newVoiceGuidance);
}
