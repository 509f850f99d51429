package com.sytenix.internal.jni;

/**
 * Receives the rotation changed callback from native code.
 */
public interface CoreRotationChangedCallbackListener {

  void rotationChanged();
}
