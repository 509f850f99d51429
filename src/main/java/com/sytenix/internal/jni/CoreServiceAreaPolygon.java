package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native service area polygon. The wrapper owns its handle and releases it
 * once, on dispose, close or finalize.
 */
public class CoreServiceAreaPolygon implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreServiceAreaPolygon() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreServiceAreaPolygon createCoreServiceAreaPolygonFromHandle(long handle) {
    CoreServiceAreaPolygon result = null;
    if (handle != 0) {
      result = new CoreServiceAreaPolygon();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  public double getFromImpedanceCutoff() {
    return nativeGetFromImpedanceCutoff(getHandle());
  }

  public CorePolygon getGeometry() {
    return CorePolygon.createCorePolygonFromHandle(nativeGetGeometry(getHandle()));
  }

  public double getToImpedanceCutoff() {
    return nativeGetToImpedanceCutoff(getHandle());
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
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaPolygon.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);
  private static native double nativeGetFromImpedanceCutoff(long handle);
  private static native long nativeGetGeometry(long handle);
  private static native double nativeGetToImpedanceCutoff(long handle);
}
