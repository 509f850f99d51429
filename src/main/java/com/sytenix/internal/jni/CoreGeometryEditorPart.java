package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geometry editor part, a kind of geometry editor element.
 */
public class CoreGeometryEditorPart extends CoreGeometryEditorElement {

  public CoreGeometryEditorPart() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeometryEditorPart createCoreGeometryEditorPartFromHandle(long handle) {
    CoreGeometryEditorPart result = null;
    if (handle != 0) {
      result = new CoreGeometryEditorPart();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometryEditorElement.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreImmutablePart getPart() {
    return CoreImmutablePart.createCoreImmutablePartFromHandle(nativeGetPart(getHandle()));
  }

  public int getPartIndex() {
    return nativeGetPartIndex(getHandle());
  }

  private static native long nativeGetPart(long handle);
  private static native int nativeGetPartIndex(long handle);
}
