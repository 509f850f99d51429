package com.sytenix.internal.jni;

/**
 * Java wrapper over a native kml screen overlay, a kind of kml node.
 */
public class CoreKMLScreenOverlay extends CoreKMLNode {

  public CoreKMLScreenOverlay() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreKMLScreenOverlay createCoreKMLScreenOverlayFromHandle(long handle) {
    CoreKMLScreenOverlay result = null;
    if (handle != 0) {
      result = new CoreKMLScreenOverlay();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreKMLNode.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
