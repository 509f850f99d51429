package com.sytenix.internal.jni;

/**
 * Java wrapper over a native solid fill symbol layer, a kind of fill symbol layer.
 */
public class CoreSolidFillSymbolLayer extends CoreFillSymbolLayer {

  public CoreSolidFillSymbolLayer() {
  }

  public CoreSolidFillSymbolLayer(CoreColor color) {
    mHandle = nativeCreateWithColor(color != null ? color.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSolidFillSymbolLayer createCoreSolidFillSymbolLayerFromHandle(long handle) {
    CoreSolidFillSymbolLayer result = null;
    if (handle != 0) {
      result = new CoreSolidFillSymbolLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbolLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreColor getColor() {
    return CoreColor.createFromHandle(nativeGetColor(getHandle()));
  }

  public void setColor(CoreColor color) {
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  private static native long nativeCreateWithColor(long color);
  private static native long nativeGetColor(long handle);
  private static native void nativeSetColor(long handle, long color);
}
