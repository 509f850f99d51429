package com.sytenix.internal.jni;

/**
 * Java wrapper over a native vector marker symbol layer, a kind of marker symbol layer.
 */
public class CoreVectorMarkerSymbolLayer extends CoreMarkerSymbolLayer {

  public CoreVectorMarkerSymbolLayer() {
  }

  public CoreVectorMarkerSymbolLayer(CoreVector vectorMarkerSymbolElements) {
    mHandle = nativeCreateWithVectorMarkerSymbolElements(vectorMarkerSymbolElements != null ? vectorMarkerSymbolElements.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreVectorMarkerSymbolLayer createCoreVectorMarkerSymbolLayerFromHandle(long handle) {
    CoreVectorMarkerSymbolLayer result = null;
    if (handle != 0) {
      result = new CoreVectorMarkerSymbolLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbolLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreVector getVectorMarkerSymbolElements() {
    return CoreVector.createCoreVectorFromHandle(nativeGetVectorMarkerSymbolElements(getHandle()));
  }

  private static native long nativeCreateWithVectorMarkerSymbolElements(long vectorMarkerSymbolElements);
  private static native long nativeGetVectorMarkerSymbolElements(long handle);
}
