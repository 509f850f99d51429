package com.sytenix.internal.jni;

/**
 * Receives the camera controller heading changed callback from native code.
 */
public interface CoreCameraControllerHeadingChangedCallbackListener {

  void headingChanged();
}
