package com.sytenix.internal.jni;

/**
 * Java wrapper over a native marker symbol, a kind of symbol.
 */
public class CoreMarkerSymbol extends CoreSymbol {

  public CoreMarkerSymbol() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMarkerSymbol createCoreMarkerSymbolFromHandle(long handle) {
    CoreMarkerSymbol result = null;
    if (handle != 0) {
      result = new CoreMarkerSymbol();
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

  private static native int nativeGetAngleAlignment(long handle);
  private static native void nativeSetAngleAlignment(long handle, int angleAlignment);
}
