package com.sytenix.internal.jni;

/**
 * Receives the measurement changed callback from native code.
 */
public interface CoreMeasurementChangedCallbackListener {

  void measurementChanged(CoreDistance firstDistance, CoreDistance secondDistance, CoreDistance thirdDistance);
}
