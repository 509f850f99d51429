package com.sytenix.internal.jni;

/**
 * Java wrapper over a native text symbol, a kind of marker symbol.
 */
public class CoreTextSymbol extends CoreMarkerSymbol {

  public CoreTextSymbol() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreTextSymbol createCoreTextSymbolFromHandle(long handle) {
    CoreTextSymbol result = null;
    if (handle != 0) {
      result = new CoreTextSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
