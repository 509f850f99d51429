package com.sytenix.internal.jni;

/**
 * Receives the viewpoint changed callback from native code.
 */
public interface CoreViewpointChangedCallbackListener {

  void viewpointChanged();
}
