package com.sytenix.internal.jni;

/**
 * Java wrapper over a native hatch fill symbol layer, a kind of fill symbol layer.
 */
public class CoreHatchFillSymbolLayer extends CoreFillSymbolLayer {

  public CoreHatchFillSymbolLayer() {
  }

  public CoreHatchFillSymbolLayer(CoreMultilayerPolylineSymbol multilayerPolylineSymbol, double angle) {
    mHandle = nativeCreateWithMultilayerPolylineSymbol(multilayerPolylineSymbol != null ? multilayerPolylineSymbol.getHandle() : 0, angle);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreHatchFillSymbolLayer createCoreHatchFillSymbolLayerFromHandle(long handle) {
    CoreHatchFillSymbolLayer result = null;
    if (handle != 0) {
      result = new CoreHatchFillSymbolLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbolLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getAngle() {
    return nativeGetAngle(getHandle());
  }

  public CoreMultilayerPolylineSymbol getPolyline() {
    return CoreMultilayerPolylineSymbol.createCoreMultilayerPolylineSymbolFromHandle(nativeGetPolyline(getHandle()));
  }

  public double getSeparation() {
    return nativeGetSeparation(getHandle());
  }

  public void setAngle(double value) {
    nativeSetAngle(getHandle(), value);
  }

  public void setPolyline(CoreMultilayerPolylineSymbol multilayerPolylineSymbol) {
    nativeSetPolyline(getHandle(), multilayerPolylineSymbol != null ? multilayerPolylineSymbol.getHandle() : 0);
  }

  public void setSeparation(double value) {
    nativeSetSeparation(getHandle(), value);
  }

  private static native long nativeCreateWithMultilayerPolylineSymbol(long multilayerPolylineSymbol, double angle);
  private static native double nativeGetAngle(long handle);
  private static native long nativeGetPolyline(long handle);
  private static native double nativeGetSeparation(long handle);
  private static native void nativeSetAngle(long handle, double value);
  private static native void nativeSetPolyline(long handle, long multilayerPolylineSymbol);
  private static native void nativeSetSeparation(long handle, double value);
}
