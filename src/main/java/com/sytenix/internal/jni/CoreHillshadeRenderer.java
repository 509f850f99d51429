package com.sytenix.internal.jni;

/**
 * Java wrapper over a native hillshade renderer, a kind of raster renderer.
 */
public class CoreHillshadeRenderer extends CoreRasterRenderer {

  public CoreHillshadeRenderer() {
  }

  public CoreHillshadeRenderer(double altitude, double azimuth, double zFactor, CoreSlopeType slopeType, double pixelSizeFactor, double pixelSizePower, int outputBitDepth) {
    mHandle = nativeCreateWithAltitude(altitude, azimuth, zFactor, slopeType.getValue(), pixelSizeFactor, pixelSizePower, outputBitDepth);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreHillshadeRenderer createCoreHillshadeRendererFromHandle(long handle) {
    CoreHillshadeRenderer result = null;
    if (handle != 0) {
      result = new CoreHillshadeRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRasterRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreateWithAltitude(double altitude, double azimuth, double zFactor, int slopeType, double pixelSizeFactor, double pixelSizePower, int outputBitDepth);
}
