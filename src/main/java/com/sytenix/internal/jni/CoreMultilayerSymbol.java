package com.sytenix.internal.jni;

/**
 * Java wrapper over a native multilayer symbol, a kind of symbol.
 */
public class CoreMultilayerSymbol extends CoreSymbol {

  public CoreMultilayerSymbol() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMultilayerSymbol createCoreMultilayerSymbolFromHandle(long handle) {
    CoreMultilayerSymbol result = null;
    if (handle != 0) {
      result = new CoreMultilayerSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreColor getColor() {
    return CoreColor.createFromHandle(nativeGetColor(getHandle()));
  }

  public CoreSymbolReferenceProperties getReferenceProperties() {
    return CoreSymbolReferenceProperties.createCoreSymbolReferencePropertiesFromHandle(nativeGetReferenceProperties(getHandle()));
  }

  public CoreVector getSymbolLayers() {
    return CoreVector.createCoreVectorFromHandle(nativeGetSymbolLayers(getHandle()));
  }

  public void setColor(CoreColor color) {
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  public void setReferenceProperties(CoreSymbolReferenceProperties symbolReferenceProperties) {
    nativeSetReferenceProperties(getHandle(), symbolReferenceProperties != null ? symbolReferenceProperties.getHandle() : 0);
  }

  private static native long nativeGetColor(long handle);
  private static native long nativeGetReferenceProperties(long handle);
  private static native long nativeGetSymbolLayers(long handle);
  private static native void nativeSetColor(long handle, long color);
  private static native void nativeSetReferenceProperties(long handle, long symbolReferenceProperties);
}
