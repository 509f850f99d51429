package com.sytenix.internal.jni;

/**
 * Receives the location data source heading changed callback from native code.
 */
public interface CoreLocationDataSourceHeadingChangedCallbackListener {

  void locationDataSourceHeadingChanged(double heading);
}
