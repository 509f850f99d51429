package com.sytenix.internal.jni;

/**
 * Receives the location display location changed callback from native code.
 */
public interface CoreLocationDisplayLocationChangedCallbackListener {

  void locationChanged(CoreLocation location);
}
