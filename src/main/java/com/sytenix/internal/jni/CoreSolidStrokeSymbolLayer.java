package com.sytenix.internal.jni;

/**
 * Java wrapper over a native solid stroke symbol layer, a kind of stroke symbol layer.
 */
public class CoreSolidStrokeSymbolLayer extends CoreStrokeSymbolLayer {

  public CoreSolidStrokeSymbolLayer() {
  }

  public CoreSolidStrokeSymbolLayer(double width, CoreColor color, CoreVector geometricEffects, CoreStrokeSymbolLayerLineStyle3D strokeSymbolLayerLineStyle3D) {
    mHandle = nativeCreateWithWidth(width, color != null ? color.getHandle() : 0, geometricEffects != null ? geometricEffects.getHandle() : 0, strokeSymbolLayerLineStyle3D.getValue());
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSolidStrokeSymbolLayer createCoreSolidStrokeSymbolLayerFromHandle(long handle) {
    CoreSolidStrokeSymbolLayer result = null;
    if (handle != 0) {
      result = new CoreSolidStrokeSymbolLayer();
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

  public CoreVector getGeometricEffects() {
    return CoreVector.createCoreVectorFromHandle(nativeGetGeometricEffects(getHandle()));
  }

  public void setColor(CoreColor color) {
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  private static native long nativeCreateWithWidth(double width, long color, long geometricEffects, int strokeSymbolLayerLineStyle3D);
  private static native long nativeGetColor(long handle);
  private static native long nativeGetGeometricEffects(long handle);
  private static native void nativeSetColor(long handle, long color);
}
