package com.sytenix.internal.jni;

/**
 * Receives the refresh status changed callback callback from native code.
 */
public interface CoreRefreshStatusChangedCallbackCallbackListener {

  void refreshStatusChangedCallback();
}
