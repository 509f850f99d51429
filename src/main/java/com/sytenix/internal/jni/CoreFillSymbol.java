package com.sytenix.internal.jni;

/**
 * Java wrapper over a native fill symbol, a kind of symbol.
 */
public class CoreFillSymbol extends CoreSymbol {

  public CoreFillSymbol() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFillSymbol createCoreFillSymbolFromHandle(long handle) {
    CoreFillSymbol result = null;
    if (handle != 0) {
      result = new CoreFillSymbol();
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

  public CoreLineSymbol getOutline() {
    return CoreLineSymbol.createCoreLineSymbolFromHandle(nativeGetOutline(getHandle()));
  }

  public void setColor(CoreColor color) {
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  public void setOutline(CoreLineSymbol outline) {
    nativeSetOutline(getHandle(), outline != null ? outline.getHandle() : 0);
  }

  private static native long nativeGetColor(long handle);
  private static native long nativeGetOutline(long handle);
  private static native void nativeSetColor(long handle, long color);
  private static native void nativeSetOutline(long handle, long outline);
}
