package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geometry editor mid vertex, a kind of geometry editor element.
 */
public class CoreGeometryEditorMidVertex extends CoreGeometryEditorElement {

  public CoreGeometryEditorMidVertex() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeometryEditorMidVertex createCoreGeometryEditorMidVertexFromHandle(long handle) {
    CoreGeometryEditorMidVertex result = null;
    if (handle != 0) {
      result = new CoreGeometryEditorMidVertex();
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

  public int getSegmentIndex() {
    return nativeGetSegmentIndex(getHandle());
  }

  private static native int nativeGetPartIndex(long handle);
  private static native long nativeGetPoint(long handle);
  private static native int nativeGetSegmentIndex(long handle);
}
