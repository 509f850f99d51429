package com.sytenix.internal.jni;

/**
 * Receives the dynamic entity observation received callback from native code.
 */
public interface CoreDynamicEntityObservationReceivedCallbackListener {

  void dynamicEntityObservationReceived(CoreDynamicEntityObservationInfo observationInfo);
}
