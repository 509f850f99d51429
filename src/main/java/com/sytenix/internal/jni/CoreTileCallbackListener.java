package com.sytenix.internal.jni;

/**
 * Receives the tile callback from native code.
 */
public interface CoreTileCallbackListener {

  void tile(CoreTileKey tileKey);
}
