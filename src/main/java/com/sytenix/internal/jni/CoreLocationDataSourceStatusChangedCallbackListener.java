package com.sytenix.internal.jni;

/**
 * Receives the location data source status changed callback from native code.
 */
public interface CoreLocationDataSourceStatusChangedCallbackListener {

  void locationDataSourceStatusChanged(CoreLocationDataSourceStatus status);
}
