package com.sytenix.internal.jni;

/**
 * Receives the disable sensor request callback from native code.
 */
public interface CoreDisableSensorRequestCallbackListener {

  void disableSensorRequest(CoreSensorType sensorIdentifier);
}
