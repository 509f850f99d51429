/*
 * Wraps a native handle that reports, as booleans read from native code, whether AMF, JSON and PBF
 * query formats are supported. The object owns the handle and destroys it once, guarded by an
 * atomic flag, on dispose, close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreQueryFormats implements Closeable {

  static {
    // The static initializer runs environment initialization before any method of this class runs.
    ArcGISEnvironment.initialize();
  }

  /**
   * Returns null for handle 0; otherwise it wraps and takes ownership of the given handle.
   */
  public static CoreQueryFormats createCoreQueryFormatsFromHandle(long handle) {
    CoreQueryFormats object = null;
    if (handle != 0) {
      object = new CoreQueryFormats();
      if (object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  private void disposeInner() {
    // The first caller destroys the native object and zeroes the handle; repeated dispose or close
    // calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native boolean nativeGetSupportsAMF(long handle);

  private static native boolean nativeGetSupportsJSON(long handle);

  private static native boolean nativeGetSupportsPBF(long handle);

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
      System.err.println("Error - exception thrown in finalizer of CoreQueryFormats.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Each support flag is read from native code on every call and is not cached.
   */
  public boolean getSupportsAMF() {
    return nativeGetSupportsAMF(getHandle());
  }

  public boolean getSupportsJSON() {
    return nativeGetSupportsJSON(getHandle());
  }

  public boolean getSupportsPBF() {
    return nativeGetSupportsPBF(getHandle());
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;
}
