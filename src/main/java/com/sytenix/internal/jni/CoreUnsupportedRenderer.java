package com.sytenix.internal.jni;

/**
 * Java wrapper over a native unsupported renderer, a kind of renderer.
 */
public class CoreUnsupportedRenderer extends CoreRenderer implements CoreInstanceId {

  public CoreUnsupportedRenderer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUnsupportedRenderer createCoreUnsupportedRendererFromHandle(long handle) {
    CoreUnsupportedRenderer result = null;
    if (handle != 0) {
      result = new CoreUnsupportedRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
