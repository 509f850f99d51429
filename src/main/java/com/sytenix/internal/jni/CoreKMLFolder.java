package com.sytenix.internal.jni;

/**
 * Java wrapper over a native kml folder, a kind of kml container.
 */
public class CoreKMLFolder extends CoreKMLContainer implements CoreInstanceId {

  public CoreKMLFolder() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreKMLFolder createCoreKMLFolderFromHandle(long handle) {
    CoreKMLFolder result = null;
    if (handle != 0) {
      result = new CoreKMLFolder();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreKMLNode.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreate();
}
