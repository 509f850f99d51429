package com.sytenix.internal.jni;

/**
 * Java wrapper over a native fill symbol layer, a kind of symbol layer.
 */
public class CoreFillSymbolLayer extends CoreSymbolLayer {

  public CoreFillSymbolLayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFillSymbolLayer createCoreFillSymbolLayerFromHandle(long handle) {
    CoreFillSymbolLayer result = null;
    if (handle != 0) {
      result = new CoreFillSymbolLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbolLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
