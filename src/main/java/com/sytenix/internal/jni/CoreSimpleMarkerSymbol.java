/*
 * Wraps a native simple marker symbol whose color, outline, size and style are each read and
 * written through static native calls keyed by mHandle. Object-valued properties travel as
 * handles, with null sent as 0. They come back wrapped through CoreColor.createFromHandle or
 * CoreSimpleLineSymbol's factory, and style travels as an integer code.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native simple marker symbol, a kind of marker symbol.
 */
public class CoreSimpleMarkerSymbol extends CoreMarkerSymbol implements CoreInstanceId {

  public CoreSimpleMarkerSymbol() {
  }

  /**
   * A null color becomes handle 0; a null style throws NullPointerException from getValue.
   */
  public CoreSimpleMarkerSymbol(CoreSimpleMarkerSymbolStyle simpleMarkerSymbolStyle, CoreColor color, float size) {
    mHandle = nativeCreateWithSimpleMarkerSymbolStyle(simpleMarkerSymbolStyle.getValue(), color != null ? color.getHandle() : 0, size);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSimpleMarkerSymbol createCoreSimpleMarkerSymbolFromHandle(long handle) {
    CoreSimpleMarkerSymbol result = null;
    if (handle != 0) {
      result = new CoreSimpleMarkerSymbol();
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

  /**
   * The outline is always wrapped as CoreSimpleLineSymbol, and a zero handle from native code
   * yields null.
   */
  public CoreSimpleLineSymbol getOutline() {
    return CoreSimpleLineSymbol.createCoreSimpleLineSymbolFromHandle(nativeGetOutline(getHandle()));
  }

  public float getSize() {
    return nativeGetSize(getHandle());
  }

  public CoreSimpleMarkerSymbolStyle getStyle() {
    return CoreSimpleMarkerSymbolStyle.fromValue(nativeGetStyle(getHandle()));
  }

  /**
   * Passing null sends handle 0 to native code; this wrapper keeps no field referring to the Java
   * color object.
   */
  public void setColor(CoreColor color) {
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  /**
   * Only CoreSimpleLineSymbol outlines are accepted, matching what getOutline returns; null sends
   * handle 0.
   */
  public void setOutline(CoreSimpleLineSymbol outline) {
    nativeSetOutline(getHandle(), outline != null ? outline.getHandle() : 0);
  }

  public void setSize(float size) {
    nativeSetSize(getHandle(), size);
  }

  public void setStyle(CoreSimpleMarkerSymbolStyle style) {
    nativeSetStyle(getHandle(), style.getValue());
  }

  /**
   * Converts to a multilayer point symbol through that class's factory, giving null when native
   * code returns 0.
   */
  public CoreMultilayerPointSymbol toMultilayerSymbol() {
    return CoreMultilayerPointSymbol.createCoreMultilayerPointSymbolFromHandle(nativeToMultilayerSymbol(getHandle()));
  }

  private static native long nativeCreateWithSimpleMarkerSymbolStyle(int simpleMarkerSymbolStyle, long color, float size);
  private static native long nativeGetColor(long handle);
  private static native long nativeGetOutline(long handle);
  private static native float nativeGetSize(long handle);
  private static native int nativeGetStyle(long handle);
  private static native void nativeSetColor(long handle, long color);
  private static native void nativeSetOutline(long handle, long outline);
  private static native void nativeSetSize(long handle, float size);
  private static native void nativeSetStyle(long handle, int style);
  private static native long nativeToMultilayerSymbol(long handle);
}
