package com.sytenix.internal.jni;

/**
 * Receives the on kml node refresh status changed callback from native code.
 */
public interface CoreOnKMLNodeRefreshStatusChangedCallbackListener {

  void onKMLNodeRefreshStatusChanged(CoreKMLNode variantNode, CoreKMLRefreshStatus nodeStatus);
}
