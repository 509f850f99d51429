package com.sytenix.internal.jni;

/**
 * Receives the navigation changed callback from native code.
 */
public interface CoreNavigationChangedCallbackListener {

  void navigationChanged(boolean isNavigating);
}
