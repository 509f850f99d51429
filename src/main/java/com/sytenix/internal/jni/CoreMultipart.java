package com.sytenix.internal.jni;

/**
 * Java wrapper over a native multipart, a kind of geometry.
 */
public class CoreMultipart extends CoreGeometry {

  public CoreMultipart() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMultipart createCoreMultipartFromHandle(long handle) {
    CoreMultipart result = null;
    if (handle != 0) {
      result = new CoreMultipart();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometry.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreImmutablePartCollection getParts() {
    return CoreImmutablePartCollection.createCoreImmutablePartCollectionFromHandle(nativeGetParts(getHandle()));
  }

  private static native long nativeGetParts(long handle);
}
