/*
 * Wraps a native simple line symbol behind a long handle that the constructor or the static
 * factory fills in, and passes that handle to a static native method in each getter and setter.
 * Enum-typed properties cross the boundary as integers through getValue and come back through the
 * matching enum's fromValue. toMultilayerSymbol hands the native result to another wrapper's
 * factory.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native simple line symbol, a kind of line symbol.
 */
public class CoreSimpleLineSymbol extends CoreLineSymbol implements CoreInstanceId {

  public CoreSimpleLineSymbol() {
  }

  /**
   * Style, marker style and marker placement are read through getValue, so a null for any of them
   * throws NullPointerException before native code runs; a null color is sent as handle 0.
   */
  public CoreSimpleLineSymbol(CoreSimpleLineSymbolStyle simpleLineSymbolStyle, CoreColor color, float width, CoreSimpleLineSymbolMarkerStyle simpleLineSymbolMarkerStyle, CoreSimpleLineSymbolMarkerPlacement simpleLineSymbolMarkerPlacement) {
    mHandle = nativeCreateWithSimpleLineSymbolStyle(simpleLineSymbolStyle.getValue(), color != null ? color.getHandle() : 0, width, simpleLineSymbolMarkerStyle.getValue(), simpleLineSymbolMarkerPlacement.getValue());
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSimpleLineSymbol createCoreSimpleLineSymbolFromHandle(long handle) {
    CoreSimpleLineSymbol result = null;
    if (handle != 0) {
      result = new CoreSimpleLineSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Each getter fetches an integer code from native code and converts it with the matching enum's
   * fromValue.
   */
  public CoreSimpleLineSymbolMarkerPlacement getMarkerPlacement() {
    return CoreSimpleLineSymbolMarkerPlacement.fromValue(nativeGetMarkerPlacement(getHandle()));
  }

  public CoreSimpleLineSymbolMarkerStyle getMarkerStyle() {
    return CoreSimpleLineSymbolMarkerStyle.fromValue(nativeGetMarkerStyle(getHandle()));
  }

  public CoreSimpleLineSymbolStyle getStyle() {
    return CoreSimpleLineSymbolStyle.fromValue(nativeGetStyle(getHandle()));
  }

  /**
   * Setters also need a non-null enum argument, since getValue is called on it before the native
   * call.
   */
  public void setMarkerPlacement(CoreSimpleLineSymbolMarkerPlacement markerPlacement) {
    nativeSetMarkerPlacement(getHandle(), markerPlacement.getValue());
  }

  public void setMarkerStyle(CoreSimpleLineSymbolMarkerStyle markerStyle) {
    nativeSetMarkerStyle(getHandle(), markerStyle.getValue());
  }

  public void setStyle(CoreSimpleLineSymbolStyle style) {
    nativeSetStyle(getHandle(), style.getValue());
  }

  /**
   * Builds a multilayer polyline symbol in native code; a zero handle from native code comes back
   * as null through the factory.
   */
  public CoreMultilayerPolylineSymbol toMultilayerSymbol() {
    return CoreMultilayerPolylineSymbol.createCoreMultilayerPolylineSymbolFromHandle(nativeToMultilayerSymbol(getHandle()));
  }

  private static native long nativeCreateWithSimpleLineSymbolStyle(int simpleLineSymbolStyle, long color, float width, int simpleLineSymbolMarkerStyle, int simpleLineSymbolMarkerPlacement);
  private static native int nativeGetMarkerPlacement(long handle);
  private static native int nativeGetMarkerStyle(long handle);
  private static native int nativeGetStyle(long handle);
  private static native void nativeSetMarkerPlacement(long handle, int markerPlacement);
  private static native void nativeSetMarkerStyle(long handle, int markerStyle);
  private static native void nativeSetStyle(long handle, int style);
  private static native long nativeToMultilayerSymbol(long handle);
}
