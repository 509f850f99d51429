package com.sytenix.internal.jni;

/**
 * Receives the can redo changed callback from native code.
 */
public interface CoreCanRedoChangedCallbackListener {

  void canRedoChanged(boolean canRedo);
}
