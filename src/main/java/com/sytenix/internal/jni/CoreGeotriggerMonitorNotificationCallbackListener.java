package com.sytenix.internal.jni;

/**
 * Receives the geotrigger monitor notification callback from native code.
 */
public interface CoreGeotriggerMonitorNotificationCallbackListener {

  void notification(CoreGeotriggerNotificationInfo notificationInfo);
}
