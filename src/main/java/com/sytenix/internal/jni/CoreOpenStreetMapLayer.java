package com.sytenix.internal.jni;

/**
 * Java wrapper over a native open street map layer, a kind of web tiled layer.
 */
public class CoreOpenStreetMapLayer extends CoreWebTiledLayer implements CoreInstanceId {

  public CoreOpenStreetMapLayer() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreOpenStreetMapLayer createCoreOpenStreetMapLayerFromHandle(long handle) {
    CoreOpenStreetMapLayer result = null;
    if (handle != 0) {
      result = new CoreOpenStreetMapLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreate();
}
