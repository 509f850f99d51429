package com.sytenix.internal.jni;

/**
 * Java wrapper over a native multilayer point symbol, a kind of multilayer symbol.
 */
public class CoreMultilayerPointSymbol extends CoreMultilayerSymbol implements CoreInstanceId {

  public CoreMultilayerPointSymbol() {
  }

  public CoreMultilayerPointSymbol(CoreVector symbolLayers, CoreSymbolReferenceProperties symbolReferenceProperties) {
    mHandle = nativeCreateWithSymbolLayers(symbolLayers != null ? symbolLayers.getHandle() : 0, symbolReferenceProperties != null ? symbolReferenceProperties.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMultilayerPointSymbol createCoreMultilayerPointSymbolFromHandle(long handle) {
    CoreMultilayerPointSymbol result = null;
    if (handle != 0) {
      result = new CoreMultilayerPointSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreSymbolAngleAlignment getAngleAlignment() {
    return CoreSymbolAngleAlignment.fromValue(nativeGetAngleAlignment(getHandle()));
  }

  public void setAngleAlignment(CoreSymbolAngleAlignment angleAlignment) {
    nativeSetAngleAlignment(getHandle(), angleAlignment.getValue());
  }

  private static native long nativeCreateWithSymbolLayers(long symbolLayers, long symbolReferenceProperties);
  private static native int nativeGetAngleAlignment(long handle);
  private static native void nativeSetAngleAlignment(long handle, int angleAlignment);
}
