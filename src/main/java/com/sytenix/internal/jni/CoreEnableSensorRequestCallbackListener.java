package com.sytenix.internal.jni;

/**
 * Receives the enable sensor request callback from native code.
 */
public interface CoreEnableSensorRequestCallbackListener {

  void enableSensorRequest(CoreSensorType sensorIdentifier);
}
