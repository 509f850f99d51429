package com.sytenix.internal.jni;

/**
 * Java wrapper over a native stretch renderer, a kind of raster renderer.
 */
public class CoreStretchRenderer extends CoreRasterRenderer {

  public CoreStretchRenderer() {
  }

  public CoreStretchRenderer(CoreStretchParameters stretchParameters, CoreVector gammas, boolean estimateStatistics, CoreColorRamp colorRamp) {
    mHandle = nativeCreateWithStretchParameters(stretchParameters != null ? stretchParameters.getHandle() : 0, gammas != null ? gammas.getHandle() : 0, estimateStatistics, colorRamp != null ? colorRamp.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreStretchRenderer createCoreStretchRendererFromHandle(long handle) {
    CoreStretchRenderer result = null;
    if (handle != 0) {
      result = new CoreStretchRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRasterRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreateWithStretchParameters(long stretchParameters, long gammas, boolean estimateStatistics, long colorRamp);
}
