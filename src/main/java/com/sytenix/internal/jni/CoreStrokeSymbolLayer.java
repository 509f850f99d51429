package com.sytenix.internal.jni;

/**
 * Java wrapper over a native stroke symbol layer, a kind of symbol layer.
 */
public class CoreStrokeSymbolLayer extends CoreSymbolLayer {

  public CoreStrokeSymbolLayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreStrokeSymbolLayer createCoreStrokeSymbolLayerFromHandle(long handle) {
    CoreStrokeSymbolLayer result = null;
    if (handle != 0) {
      result = new CoreStrokeSymbolLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbolLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreStrokeSymbolLayerCapStyle getCapStyle() {
    return CoreStrokeSymbolLayerCapStyle.fromValue(nativeGetCapStyle(getHandle()));
  }

  public CoreStrokeSymbolLayerLineStyle3D getLineStyle3D() {
    return CoreStrokeSymbolLayerLineStyle3D.fromValue(nativeGetLineStyle3D(getHandle()));
  }

  public double getWidth() {
    return nativeGetWidth(getHandle());
  }

  public void setCapStyle(CoreStrokeSymbolLayerCapStyle strokeSymbolLayerCapStyle) {
    nativeSetCapStyle(getHandle(), strokeSymbolLayerCapStyle.getValue());
  }

  public void setLineStyle3D(CoreStrokeSymbolLayerLineStyle3D strokeSymbolLayerLineStyle3D) {
    nativeSetLineStyle3D(getHandle(), strokeSymbolLayerLineStyle3D.getValue());
  }

  public void setWidth(double value) {
    nativeSetWidth(getHandle(), value);
  }

  private static native int nativeGetCapStyle(long handle);
  private static native int nativeGetLineStyle3D(long handle);
  private static native double nativeGetWidth(long handle);
  private static native void nativeSetCapStyle(long handle, int strokeSymbolLayerCapStyle);
  private static native void nativeSetLineStyle3D(long handle, int strokeSymbolLayerLineStyle3D);
  private static native void nativeSetWidth(long handle, double value);
}
