/*
 * Read-only wrapper over a native distance, made of a value and its linear unit, both read through
 * the handle on each call instead of being stored in Java. An instance gets a native object only
 * by adopting a handle through createCoreDistanceFromHandle, which returns null for 0. The native
 * object is destroyed at most once, by close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDistance implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  private static native long nativeGetUnit(long handle);
  private static native double nativeGetValue(long handle);

  public CoreDistance() {
  }

  public static CoreDistance createCoreDistanceFromHandle(long handle) {
    CoreDistance __value = null;
    if (handle != 0) {
      __value = new CoreDistance();
      if (__value.mHandle != 0) {
        nativeDestroy(__value.mHandle);
      }
      __value.mHandle = handle;
    }
    return __value;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false,true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDistance.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Each call builds a new unit wrapper from the handle that the native getter returns.
   */
  public CoreLinearUnit getUnit() {
    return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetUnit(getHandle()));
  }

  public double getValue() {
    return nativeGetValue(getHandle());
  }
}
