package com.sytenix.internal.jni;

/**
 * Receives the can undo changed callback from native code.
 */
public interface CoreCanUndoChangedCallbackListener {

  void canUndoChanged(boolean canUndo);
}
