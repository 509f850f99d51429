package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native feature service capabilities. The wrapper owns its handle and
 * releases it once, on dispose, close or finalize.
 */
public class CoreFeatureServiceCapabilities implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreFeatureServiceCapabilities() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFeatureServiceCapabilities createCoreFeatureServiceCapabilitiesFromHandle(long handle) {
    CoreFeatureServiceCapabilities result = null;
    if (handle != 0) {
      result = new CoreFeatureServiceCapabilities();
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

  public boolean getSupportsCreate() {
    return nativeGetSupportsCreate(getHandle());
  }

  public boolean getSupportsDelete() {
    return nativeGetSupportsDelete(getHandle());
  }

  public boolean getSupportsEditing() {
    return nativeGetSupportsEditing(getHandle());
  }

  public boolean getSupportsQuery() {
    return nativeGetSupportsQuery(getHandle());
  }

  public boolean getSupportsSync() {
    return nativeGetSupportsSync(getHandle());
  }

  public boolean getSupportsUpdate() {
    return nativeGetSupportsUpdate(getHandle());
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
      System.err.println("Error - exception thrown in finalizer of CoreFeatureServiceCapabilities.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);
  private static native boolean nativeGetSupportsCreate(long handle);
  private static native boolean nativeGetSupportsDelete(long handle);
  private static native boolean nativeGetSupportsEditing(long handle);
  private static native boolean nativeGetSupportsQuery(long handle);
  private static native boolean nativeGetSupportsSync(long handle);
  private static native boolean nativeGetSupportsUpdate(long handle);
}
