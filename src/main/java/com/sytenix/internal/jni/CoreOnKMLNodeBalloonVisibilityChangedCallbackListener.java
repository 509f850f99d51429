package com.sytenix.internal.jni;

/**
 * Receives the on kml node balloon visibility changed callback from native code.
 */
public interface CoreOnKMLNodeBalloonVisibilityChangedCallbackListener {

  void onKMLNodeBalloonVisibilityChanged(CoreKMLNode variantNode, boolean isVisible);
}
