package com.sytenix.internal.jni;

/**
 * Receives the auto pan mode changed callback from native code.
 */
public interface CoreAutoPanModeChangedCallbackListener {

  void autoPanModeChanged(CoreLocationDisplayAutoPanMode autoPanMode);
}
