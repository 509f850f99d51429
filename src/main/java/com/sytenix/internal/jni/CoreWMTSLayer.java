package com.sytenix.internal.jni;

/**
 * Java wrapper over a native wmts layer, a kind of image tiled layer.
 */
public class CoreWMTSLayer extends CoreImageTiledLayer {

  public CoreWMTSLayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreWMTSLayer createCoreWMTSLayerFromHandle(long handle) {
    CoreWMTSLayer result = null;
    if (handle != 0) {
      result = new CoreWMTSLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
