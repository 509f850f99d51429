package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geometry editor vertex, a kind of geometry editor element.
 */
public class CoreGeometryEditorVertex extends CoreGeometryEditorElement {

  public CoreGeometryEditorVertex() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeometryEditorVertex createCoreGeometryEditorVertexFromHandle(long handle) {
    CoreGeometryEditorVertex result = null;
    if (handle != 0) {
      result = new CoreGeometryEditorVertex();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometryEditorElement.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public int getPartIndex() {
    return nativeGetPartIndex(getHandle());
  }

  public CorePoint getPoint() {
    return CorePoint.createCorePointFromHandle(nativeGetPoint(getHandle()));
  }

  public int getVertexIndex() {
    return nativeGetVertexIndex(getHandle());
  }

  private static native int nativeGetPartIndex(long handle);
  private static native long nativeGetPoint(long handle);
  private static native int nativeGetVertexIndex(long handle);
}
