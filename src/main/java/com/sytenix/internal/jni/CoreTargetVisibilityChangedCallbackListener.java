package com.sytenix.internal.jni;

/**
 * Receives the target visibility changed callback from native code.
 */
public interface CoreTargetVisibilityChangedCallbackListener {

  void targetVisibilityChanged(CoreLineOfSightTargetVisibility targetVisibility);
}
