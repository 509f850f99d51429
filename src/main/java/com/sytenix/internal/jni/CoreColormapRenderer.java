package com.sytenix.internal.jni;

/**
 * Java wrapper over a native colormap renderer, a kind of raster renderer.
 */
public class CoreColormapRenderer extends CoreRasterRenderer {

  public CoreColormapRenderer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreColormapRenderer createCoreColormapRendererFromHandle(long handle) {
    CoreColormapRenderer result = null;
    if (handle != 0) {
      result = new CoreColormapRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRasterRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
