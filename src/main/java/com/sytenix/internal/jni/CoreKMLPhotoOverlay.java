package com.sytenix.internal.jni;

/**
 * Java wrapper over a native kml photo overlay, a kind of kml node.
 */
public class CoreKMLPhotoOverlay extends CoreKMLNode {

  public CoreKMLPhotoOverlay() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreKMLPhotoOverlay createCoreKMLPhotoOverlayFromHandle(long handle) {
    CoreKMLPhotoOverlay result = null;
    if (handle != 0) {
      result = new CoreKMLPhotoOverlay();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreKMLNode.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
