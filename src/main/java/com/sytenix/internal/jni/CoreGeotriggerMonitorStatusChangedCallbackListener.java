package com.sytenix.internal.jni;

/**
 * Receives the geotrigger monitor status changed callback from native code.
 */
public interface CoreGeotriggerMonitorStatusChangedCallbackListener {

  void statusChanged(CoreGeotriggerMonitorStatus status);
}
