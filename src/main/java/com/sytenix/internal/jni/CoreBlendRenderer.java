package com.sytenix.internal.jni;

/**
 * Java wrapper over a native blend renderer, a kind of hillshade renderer.
 */
public class CoreBlendRenderer extends CoreHillshadeRenderer {

  public CoreBlendRenderer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreBlendRenderer createCoreBlendRendererFromHandle(long handle) {
    CoreBlendRenderer result = null;
    if (handle != 0) {
      result = new CoreBlendRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRasterRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
