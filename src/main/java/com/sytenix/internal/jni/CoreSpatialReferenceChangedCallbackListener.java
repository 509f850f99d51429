package com.sytenix.internal.jni;

/**
 * Receives the spatial reference changed callback from native code.
 */
public interface CoreSpatialReferenceChangedCallbackListener {

  void spatialReferenceChanged();
}
