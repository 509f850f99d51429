package com.sytenix.internal.jni;

/**
 * Java wrapper over a native arc gis tiled sublayer, a kind of arc gis sublayer.
 */
public class CoreArcGISTiledSublayer extends CoreArcGISSublayer implements CoreInstanceId {

  public CoreArcGISTiledSublayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreArcGISTiledSublayer createCoreArcGISTiledSublayerFromHandle(long handle) {
    CoreArcGISTiledSublayer result = null;
    if (handle != 0) {
      result = new CoreArcGISTiledSublayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreArcGISSublayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
