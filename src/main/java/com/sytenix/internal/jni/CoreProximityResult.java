/*
 * Wraps a native proximity result handle, reading its coordinate, distance, part index and point
 * index through native getters. The factory wraps an existing handle, and the object then owns it.
 * The handle is destroyed at most once, through an atomic flag, by whichever of dispose, close or
 * finalize runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreProximityResult implements Closeable {

  static {
    // The static initializer runs environment initialization before any method of this class runs.
    ArcGISEnvironment.initialize();
  }

  /**
   * Returns null for handle 0; otherwise it takes ownership of the handle.
   */
  public static CoreProximityResult createCoreProximityResultFromHandle(long handle) {
    CoreProximityResult object = null;
    if (handle != 0) {
      object = new CoreProximityResult();
      if (object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  private void disposeInner() {
    // Only the first caller destroys the native object; the handle is then zeroed, so later
    // getters pass 0 to native code.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native long nativeGetCoordinate(long handle);

  private static native double nativeGetDistance(long handle);

  private static native long nativeGetPartIndex(long handle);

  private static native long nativeGetPointIndex(long handle);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreProximityResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CorePoint getCoordinate() {
    return CorePoint.createCorePointFromHandle(nativeGetCoordinate(getHandle()));
  }

  public double getDistance() {
    return nativeGetDistance(getHandle());
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Part and point indexes come back as long values, exactly as native code reports them.
   */
  public long getPartIndex() {
    return nativeGetPartIndex(getHandle());
  }

  public long getPointIndex() {
    return nativeGetPointIndex(getHandle());
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;
}
