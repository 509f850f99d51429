package com.sytenix.internal.jni;

/**
 * Receives the geometry changed callback from native code.
 */
public interface CoreGeometryChangedCallbackListener {

  void geometryChanged(CoreGeometry geometry);
}
