package com.sytenix.internal.jni;

/**
 * Receives the selected element changed callback from native code.
 */
public interface CoreSelectedElementChangedCallbackListener {

  void selectedElementChanged(CoreGeometryEditorElement element);
}
