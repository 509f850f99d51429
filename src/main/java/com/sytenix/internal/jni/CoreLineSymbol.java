package com.sytenix.internal.jni;

/**
 * Java wrapper over a native line symbol, a kind of symbol.
 */
public class CoreLineSymbol extends CoreSymbol {

  public CoreLineSymbol() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreLineSymbol createCoreLineSymbolFromHandle(long handle) {
    CoreLineSymbol result = null;
    if (handle != 0) {
      result = new CoreLineSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public boolean getAntiAlias() {
    return nativeGetAntiAlias(getHandle());
  }

  public CoreColor getColor() {
    return CoreColor.createFromHandle(nativeGetColor(getHandle()));
  }

  public float getWidth() {
    return nativeGetWidth(getHandle());
  }

  public void setAntiAlias(boolean antiAlias) {
    nativeSetAntiAlias(getHandle(), antiAlias);
  }

  public void setColor(CoreColor color) {
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  public void setWidth(float width) {
    nativeSetWidth(getHandle(), width);
  }

  private static native boolean nativeGetAntiAlias(long handle);
  private static native long nativeGetColor(long handle);
  private static native float nativeGetWidth(long handle);
  private static native void nativeSetAntiAlias(long handle, boolean antiAlias);
  private static native void nativeSetColor(long handle, long color);
  private static native void nativeSetWidth(long handle, float width);
}
