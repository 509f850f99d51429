package com.sytenix.internal.jni;

/**
 * Receives the satellites changed callback from native code.
 */
public interface CoreSatellitesChangedCallbackListener {

  void satellitesChanged(CoreArray satellites);
}
