package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns one native tool handle, with the same at-most-once release as the style wrapper.
 */
public class CoreGeometryEditorTool implements java.io.Closeable {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  static {
    ArcGISEnvironment.initialize();
  }

  // Creates a nullptr wrapper
  public CoreGeometryEditorTool() {
  }

  /**
   * Returns null for a zero handle. Otherwise the wrapper owns the handle. The constructor leaves
   * mHandle at 0, so nothing is destroyed before the swap.
   */
  public static CoreGeometryEditorTool createCoreGeometryEditorToolFromHandle(long handle) {
    CoreGeometryEditorTool result = null;
    if (handle != 0) {
      result = new CoreGeometryEditorTool();

      // destroy what we were pointing at
      if (result.mHandle != 0)
        CoreGeometryEditorTool.nativeDestroy(result.mHandle);

      // replace the embedded handle
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Builds the wrapper for the object's native type, so callers get a CoreFreehandTool or
   * CoreVertexTool. A zero handle gives null. An unknown type code throws in fromValue, and an
   * enum value with no case here throws UnsupportedOperationException.
   */
  public static CoreGeometryEditorTool createFromHandle(long handle) {
    CoreGeometryEditorTool result = null;
    if (handle != 0) {
      // find out what native type we are
      int nativeType = CoreGeometryEditorTool.nativeGetObjectType(handle);
      // find our java enum for that native type
      CoreGeometryEditorToolType objectType = CoreGeometryEditorToolType.fromValue(nativeType);
      // create the appropriate wrapper for the java type
      switch (objectType) {
        case FREEHANDTOOL:
          result = CoreFreehandTool.createCoreFreehandToolFromHandle(handle);
          break;
        case VERTEXTOOL:
          result = CoreVertexTool.createCoreVertexToolFromHandle(handle);
          break;
        default:
          throw new java.lang.UnsupportedOperationException("Unable to create Java wrapper for handle of " +
              "type: " + objectType.toString());
      }
    }
    return result;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false,true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);
 /**
   Close this object, releasing its resources.

   A subsequent call using the java object will fail.
  */
  public void close() {
    dispose();
  }

 /**
   Dispose this object, releasing its resources.

   A subsequent call using the java object will fail.
  */
  public void dispose() {
    disposeInner();
  }


 /**
   Close this object, releasing its resources.

   A subsequent call using the java object will fail.
  */
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of " + "CoreGeometryEditorTool" + ".\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native int nativeGetObjectType(long handle);
  private static native long nativeGetStyle(long handle);
  private static native void nativeSetStyle(long handle, long value);
  public long getHandle() { return mHandle; }
  public CoreGeometryEditorToolType getObjectType() { return CoreGeometryEditorToolType.fromValue(nativeGetObjectType(this.getHandle())); }
  /**
   * Returns a new style wrapper that owns the returned handle, or null when that handle is 0.
   */
  public CoreGeometryEditorStyle getStyle() { return CoreGeometryEditorStyle.createCoreGeometryEditorStyleFromHandle(nativeGetStyle(this.getHandle())); }
  /**
   * A null style is passed on as handle 0.
   */
  public void setStyle(CoreGeometryEditorStyle value) { nativeSetStyle(this.getHandle(), (value != null ? value.getHandle() : 0));  }
}
