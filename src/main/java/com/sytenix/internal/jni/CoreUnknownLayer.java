package com.sytenix.internal.jni;

/**
 * Java wrapper over a native unknown layer, a kind of layer.
 */
public class CoreUnknownLayer extends CoreLayer implements CoreInstanceId {

  public CoreUnknownLayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUnknownLayer createCoreUnknownLayerFromHandle(long handle) {
    CoreUnknownLayer result = null;
    if (handle != 0) {
      result = new CoreUnknownLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
