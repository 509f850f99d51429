package com.sytenix.internal.jni;

/**
 * Java wrapper over a native composite symbol, a kind of symbol.
 */
public class CoreCompositeSymbol extends CoreSymbol implements CoreInstanceId {

  public CoreCompositeSymbol() {
  }

  public CoreCompositeSymbol(CoreVector symbols) {
    mHandle = nativeCreateWithSymbols(symbols != null ? symbols.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreCompositeSymbol createCoreCompositeSymbolFromHandle(long handle) {
    CoreCompositeSymbol result = null;
    if (handle != 0) {
      result = new CoreCompositeSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreArray getSymbols() {
    return CoreArray.createFromHandle(nativeGetSymbols(getHandle()));
  }

  private static native long nativeCreateWithSymbols(long symbols);
  private static native long nativeGetSymbols(long handle);
}
