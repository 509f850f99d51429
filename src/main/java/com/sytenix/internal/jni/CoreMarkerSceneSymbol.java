package com.sytenix.internal.jni;

/**
 * Java wrapper over a native marker scene symbol, a kind of symbol.
 */
public class CoreMarkerSceneSymbol extends CoreSymbol {

  public CoreMarkerSceneSymbol() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMarkerSceneSymbol createCoreMarkerSceneSymbolFromHandle(long handle) {
    CoreMarkerSceneSymbol result = null;
    if (handle != 0) {
      result = new CoreMarkerSceneSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreSceneSymbolAnchorPosition getAnchorPosition() {
    return CoreSceneSymbolAnchorPosition.fromValue(nativeGetAnchorPosition(getHandle()));
  }

  public CoreColor getColor() {
    return CoreColor.createFromHandle(nativeGetColor(getHandle()));
  }

  public void setAnchorPosition(CoreSceneSymbolAnchorPosition anchorPosition) {
    nativeSetAnchorPosition(getHandle(), anchorPosition.getValue());
  }

  public void setColor(CoreColor color) {
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  private static native int nativeGetAnchorPosition(long handle);
  private static native long nativeGetColor(long handle);
  private static native void nativeSetAnchorPosition(long handle, int anchorPosition);
  private static native void nativeSetColor(long handle, long color);
}
