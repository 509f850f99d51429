package com.sytenix.internal.jni;

/**
 * Java wrapper over a native simple fill symbol, a kind of fill symbol.
 */
public class CoreSimpleFillSymbol extends CoreFillSymbol implements CoreInstanceId {

  public CoreSimpleFillSymbol() {
  }

  public CoreSimpleFillSymbol(CoreSimpleFillSymbolStyle simpleFillSymbolStyle, CoreColor color, CoreLineSymbol lineSymbol) {
    mHandle = nativeCreateWithSimpleFillSymbolStyle(simpleFillSymbolStyle.getValue(), color != null ? color.getHandle() : 0, lineSymbol != null ? lineSymbol.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSimpleFillSymbol createCoreSimpleFillSymbolFromHandle(long handle) {
    CoreSimpleFillSymbol result = null;
    if (handle != 0) {
      result = new CoreSimpleFillSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreSimpleFillSymbolStyle getStyle() {
    return CoreSimpleFillSymbolStyle.fromValue(nativeGetStyle(getHandle()));
  }

  public void setStyle(CoreSimpleFillSymbolStyle style) {
    nativeSetStyle(getHandle(), style.getValue());
  }

  public CoreMultilayerPolygonSymbol toMultilayerSymbol() {
    return CoreMultilayerPolygonSymbol.createCoreMultilayerPolygonSymbolFromHandle(nativeToMultilayerSymbol(getHandle()));
  }

  private static native long nativeCreateWithSimpleFillSymbolStyle(int simpleFillSymbolStyle, long color, long lineSymbol);
  private static native int nativeGetStyle(long handle);
  private static native void nativeSetStyle(long handle, int style);
  private static native long nativeToMultilayerSymbol(long handle);
}
