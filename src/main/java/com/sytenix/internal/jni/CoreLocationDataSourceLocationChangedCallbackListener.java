package com.sytenix.internal.jni;

/**
 * Receives the location data source location changed callback from native code.
 */
public interface CoreLocationDataSourceLocationChangedCallbackListener {

  void locationDataSourceLocationChanged(CoreLocation location);
}
