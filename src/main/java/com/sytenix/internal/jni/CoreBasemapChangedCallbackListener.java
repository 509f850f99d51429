package com.sytenix.internal.jni;

/**
 * Receives the basemap changed callback from native code.
 */
public interface CoreBasemapChangedCallbackListener {

  void basemapChanged();
}
