/*
 * Wraps a native geometry editor style object behind a long handle, exposing getters and setters
 * for its symbols and opacity that each forward the handle to a static native method. The handle
 * is created in the constructor or adopted by the static factory. It is released once through
 * close, dispose or the finalizer, all of which route to disposeInner. After release the handle
 * reads as 0, and every later native call receives that 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeometryEditorStyle implements java.io.Closeable {
  /**
   * Set to true on the first disposal so that close, dispose and finalize together free the native
   * object at most once, even when called repeatedly or from different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Native pointer value; 0 means no native object is held.
   */
  protected long mHandle;

  static {
    // The static initializer runs when the class is initialized, so ArcGISEnvironment.initialize
    // is called before any constructor or native method of this class executes.
    ArcGISEnvironment.initialize();
  }

  // Creates a new native style object
  public CoreGeometryEditorStyle() {
    mHandle = nativeCreate();
  }

  /**
   * Adopts an existing native handle; a handle of 0 yields null. Otherwise the no-arg constructor
   * first allocates a native object through nativeCreate, which is destroyed here before the given
   * handle replaces it. The result then owns the passed handle and destroys it on disposal.
   */
  public static CoreGeometryEditorStyle createCoreGeometryEditorStyleFromHandle(long handle) {
    CoreGeometryEditorStyle result = null;
    if (handle != 0) {
      result = new CoreGeometryEditorStyle();

      // destroy what we were pointing at
      if (result.mHandle != 0)
        CoreGeometryEditorStyle.nativeDestroy(result.mHandle);

      // replace the embedded handle
      result.mHandle = handle;
    }
    return result;
  }

  private void disposeInner() {
    // compareAndSet lets only the first caller proceed; later calls see true and return without
    // touching the handle.
    if (mDisposed.compareAndSet(false,true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle means getHandle returns 0 from here on.
      mHandle = 0;
    }
  }

  private static native long nativeCreate();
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
      // Any exception from disposal is printed rather than propagated, and super.finalize still
      // runs in the finally block.
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of " + "CoreGeometryEditorStyle" + ".\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native long nativeGetFeedbackLineSymbol(long handle);
  private static native long nativeGetFeedbackVertexSymbol(long handle);
  private static native long nativeGetFillSymbol(long handle);
  private static native long nativeGetLineSymbol(long handle);
  private static native long nativeGetMidVertexSymbol(long handle);
  private static native float nativeGetOpacity(long handle);
  private static native long nativeGetSelectedMidVertexSymbol(long handle);
  private static native long nativeGetSelectedVertexSymbol(long handle);
  private static native long nativeGetVertexSymbol(long handle);
  private static native long nativeGetVertexTextSymbol(long handle);
  private static native void nativeSetFeedbackLineSymbol(long handle, long value);
  private static native void nativeSetFeedbackVertexSymbol(long handle, long value);
  private static native void nativeSetFillSymbol(long handle, long value);
  private static native void nativeSetLineSymbol(long handle, long value);
  private static native void nativeSetMidVertexSymbol(long handle, long value);
  private static native void nativeSetOpacity(long handle, float value);
  private static native void nativeSetSelectedMidVertexSymbol(long handle, long value);
  private static native void nativeSetSelectedVertexSymbol(long handle, long value);
  private static native void nativeSetVertexSymbol(long handle, long value);
  private static native void nativeSetVertexTextSymbol(long handle, long value);
  public long getHandle() { return mHandle; }
  /**
   * Each symbol getter passes the handle returned by its native getter to
   * CoreSymbol.createFromHandle.
   */
  public CoreSymbol getFeedbackLineSymbol() { return CoreSymbol.createFromHandle(nativeGetFeedbackLineSymbol(getHandle())); }
  public CoreSymbol getFeedbackVertexSymbol() { return CoreSymbol.createFromHandle(nativeGetFeedbackVertexSymbol(getHandle())); }
  public CoreSymbol getFillSymbol() { return CoreSymbol.createFromHandle(nativeGetFillSymbol(getHandle())); }
  public CoreSymbol getLineSymbol() { return CoreSymbol.createFromHandle(nativeGetLineSymbol(getHandle())); }
  public CoreSymbol getMidVertexSymbol() { return CoreSymbol.createFromHandle(nativeGetMidVertexSymbol(getHandle())); }
  public float getOpacity() { return nativeGetOpacity(getHandle()); }
  public CoreSymbol getSelectedMidVertexSymbol() { return CoreSymbol.createFromHandle(nativeGetSelectedMidVertexSymbol(getHandle())); }
  public CoreSymbol getSelectedVertexSymbol() { return CoreSymbol.createFromHandle(nativeGetSelectedVertexSymbol(getHandle())); }
  public CoreSymbol getVertexSymbol() { return CoreSymbol.createFromHandle(nativeGetVertexSymbol(getHandle())); }
  public CoreSymbol getVertexTextSymbol() { return CoreSymbol.createFromHandle(nativeGetVertexTextSymbol(getHandle())); }
  /**
   * A null symbol is sent to the native setter as handle 0.
   */
  public void setFeedbackLineSymbol(CoreSymbol value) { nativeSetFeedbackLineSymbol(getHandle(), (value != null ? value.getHandle() : 0));  }
  public void setFeedbackVertexSymbol(CoreSymbol value) { nativeSetFeedbackVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));  }
  public void setFillSymbol(CoreSymbol value) { nativeSetFillSymbol(getHandle(), (value != null ? value.getHandle() : 0));  }
  public void setLineSymbol(CoreSymbol value) { nativeSetLineSymbol(getHandle(), (value != null ? value.getHandle() : 0));  }
  public void setMidVertexSymbol(CoreSymbol value) { nativeSetMidVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));  }
  public void setOpacity(float value) { nativeSetOpacity(getHandle(), value);  }
  public void setSelectedMidVertexSymbol(CoreSymbol value) { nativeSetSelectedMidVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));  }
  public void setSelectedVertexSymbol(CoreSymbol value) { nativeSetSelectedVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));  }
  public void setVertexSymbol(CoreSymbol value) { nativeSetVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));  }
  public void setVertexTextSymbol(CoreSymbol value) { nativeSetVertexTextSymbol(getHandle(), (value != null ? value.getHandle() : 0));  }
}
