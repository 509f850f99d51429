package com.sytenix.internal.jni;

/**
 * Java wrapper over a native unsupported layer, a kind of layer.
 */
public class CoreUnsupportedLayer extends CoreLayer implements CoreInstanceId {

  public CoreUnsupportedLayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUnsupportedLayer createCoreUnsupportedLayerFromHandle(long handle) {
    CoreUnsupportedLayer result = null;
    if (handle != 0) {
      result = new CoreUnsupportedLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
