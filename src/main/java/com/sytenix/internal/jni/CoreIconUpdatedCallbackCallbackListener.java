package com.sytenix.internal.jni;

/**
 * Receives the icon updated callback callback from native code.
 */
public interface CoreIconUpdatedCallbackCallbackListener {

  void iconUpdatedCallback();
}
