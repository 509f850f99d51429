package com.sytenix.internal.jni;

/**
 * Java wrapper over a native heatmap renderer, a kind of renderer.
 */
public class CoreHeatmapRenderer extends CoreRenderer implements CoreInstanceId {

  public CoreHeatmapRenderer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreHeatmapRenderer createCoreHeatmapRendererFromHandle(long handle) {
    CoreHeatmapRenderer result = null;
    if (handle != 0) {
      result = new CoreHeatmapRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
