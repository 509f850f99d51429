package com.sytenix.internal.jni;

/**
 * Receives the distance changed callback from native code.
 */
public interface CoreDistanceChangedCallbackListener {

  void distanceChanged();
}
