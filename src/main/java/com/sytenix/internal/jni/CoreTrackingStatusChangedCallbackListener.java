package com.sytenix.internal.jni;

/**
 * Receives the tracking status changed callback from native code.
 */
public interface CoreTrackingStatusChangedCallbackListener {

  void trackingStatusChanged(CoreTrackingStatus trackingStatus);
}
