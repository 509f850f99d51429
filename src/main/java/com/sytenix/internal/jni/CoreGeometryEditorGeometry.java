package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geometry editor geometry, a kind of geometry editor element.
 */
public class CoreGeometryEditorGeometry extends CoreGeometryEditorElement {

  public CoreGeometryEditorGeometry() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeometryEditorGeometry createCoreGeometryEditorGeometryFromHandle(long handle) {
    CoreGeometryEditorGeometry result = null;
    if (handle != 0) {
      result = new CoreGeometryEditorGeometry();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometryEditorElement.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreGeometry getGeometry() {
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  private static native long nativeGetGeometry(long handle);
}
