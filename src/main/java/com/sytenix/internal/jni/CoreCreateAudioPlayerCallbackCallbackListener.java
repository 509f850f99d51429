package com.sytenix.internal.jni;

/**
 * Receives the create audio player callback callback from native code.
 */
public interface CoreCreateAudioPlayerCallbackCallbackListener {

  void createAudioPlayerCallback(String json);
}
