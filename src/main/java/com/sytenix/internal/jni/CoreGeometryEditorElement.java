package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native geometry editor element. The wrapper owns its handle and releases it
 * once, on dispose, close or finalize.
 */
public class CoreGeometryEditorElement implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreGeometryEditorElement() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeometryEditorElement createCoreGeometryEditorElementFromHandle(long handle) {
    CoreGeometryEditorElement result = null;
    if (handle != 0) {
      result = new CoreGeometryEditorElement();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Wraps a handle as the subclass matching its native object type. A zero handle yields null;
   * a type without a case throws UnsupportedOperationException.
   */
  public static CoreGeometryEditorElement createFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreGeometryEditorElementType type = CoreGeometryEditorElementType.fromValue(nativeGetObjectType(handle));
    switch (type) {
      case GEOMETRYEDITORGEOMETRY:
        return CoreGeometryEditorGeometry.createCoreGeometryEditorGeometryFromHandle(handle);
      case GEOMETRYEDITORMIDVERTEX:
        return CoreGeometryEditorMidVertex.createCoreGeometryEditorMidVertexFromHandle(handle);
      case GEOMETRYEDITORPART:
        return CoreGeometryEditorPart.createCoreGeometryEditorPartFromHandle(handle);
      case GEOMETRYEDITORVERTEX:
        return CoreGeometryEditorVertex.createCoreGeometryEditorVertexFromHandle(handle);
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
    }
  }

  public long getHandle() {
    return mHandle;
  }

  public boolean getCanDelete() {
    return nativeGetCanDelete(getHandle());
  }

  public boolean getCanMove() {
    return nativeGetCanMove(getHandle());
  }

  public CoreEnvelope getExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
  }

  public CoreGeometryEditorElementType getObjectType() {
    return CoreGeometryEditorElementType.fromValue(nativeGetObjectType(getHandle()));
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeometryEditorElement.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);
  private static native boolean nativeGetCanDelete(long handle);
  private static native boolean nativeGetCanMove(long handle);
  private static native long nativeGetExtent(long handle);
  private static native int nativeGetObjectType(long handle);
}
