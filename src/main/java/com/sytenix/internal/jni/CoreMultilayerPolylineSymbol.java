package com.sytenix.internal.jni;

/**
 * Java wrapper over a native multilayer polyline symbol, a kind of multilayer symbol.
 */
public class CoreMultilayerPolylineSymbol extends CoreMultilayerSymbol implements CoreInstanceId {

  public CoreMultilayerPolylineSymbol() {
  }

  public CoreMultilayerPolylineSymbol(CoreVector symbolLayers, CoreSymbolReferenceProperties symbolReferenceProperties) {
    mHandle = nativeCreateWithSymbolLayers(symbolLayers != null ? symbolLayers.getHandle() : 0, symbolReferenceProperties != null ? symbolReferenceProperties.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMultilayerPolylineSymbol createCoreMultilayerPolylineSymbolFromHandle(long handle) {
    CoreMultilayerPolylineSymbol result = null;
    if (handle != 0) {
      result = new CoreMultilayerPolylineSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public float getWidth() {
    return nativeGetWidth(getHandle());
  }

  public void setWidth(float value) {
    nativeSetWidth(getHandle(), value);
  }

  private static native long nativeCreateWithSymbolLayers(long symbolLayers, long symbolReferenceProperties);
  private static native float nativeGetWidth(long handle);
  private static native void nativeSetWidth(long handle, float value);
}
