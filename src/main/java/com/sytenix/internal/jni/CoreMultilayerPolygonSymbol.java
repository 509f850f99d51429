package com.sytenix.internal.jni;

/**
 * Java wrapper over a native multilayer polygon symbol, a kind of multilayer symbol.
 */
public class CoreMultilayerPolygonSymbol extends CoreMultilayerSymbol implements CoreInstanceId {

  public CoreMultilayerPolygonSymbol() {
  }

  public CoreMultilayerPolygonSymbol(CoreVector symbolLayers, CoreSymbolReferenceProperties symbolReferenceProperties) {
    mHandle = nativeCreateWithSymbolLayers(symbolLayers != null ? symbolLayers.getHandle() : 0, symbolReferenceProperties != null ? symbolReferenceProperties.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMultilayerPolygonSymbol createCoreMultilayerPolygonSymbolFromHandle(long handle) {
    CoreMultilayerPolygonSymbol result = null;
    if (handle != 0) {
      result = new CoreMultilayerPolygonSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreateWithSymbolLayers(long symbolLayers, long symbolReferenceProperties);
}
