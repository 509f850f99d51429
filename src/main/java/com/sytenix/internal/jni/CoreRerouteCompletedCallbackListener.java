package com.sytenix.internal.jni;

/**
 * Receives the reroute completed callback from native code.
 */
public interface CoreRerouteCompletedCallbackListener {

  void rerouteCompleted(CoreTrackingStatus trackingStatus, CoreError error);
}
