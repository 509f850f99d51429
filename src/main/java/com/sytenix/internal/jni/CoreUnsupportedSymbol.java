package com.sytenix.internal.jni;

/**
 * Java wrapper over a native unsupported symbol, a kind of symbol.
 */
public class CoreUnsupportedSymbol extends CoreSymbol implements CoreInstanceId {

  public CoreUnsupportedSymbol() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUnsupportedSymbol createCoreUnsupportedSymbolFromHandle(long handle) {
    CoreUnsupportedSymbol result = null;
    if (handle != 0) {
      result = new CoreUnsupportedSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
