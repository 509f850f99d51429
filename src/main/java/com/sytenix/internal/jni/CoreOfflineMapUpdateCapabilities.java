/*
 * Wraps a native record of offline map update capabilities behind a long handle and exposes two
 * boolean flags read through native getters. Instances normally come from the static factory,
 * which adopts an existing handle, because the implicit constructor leaves the handle at 0. The
 * handle is destroyed at most once, whichever of dispose, close or finalize runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapUpdateCapabilities implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Returns null for handle 0. Otherwise the new wrapper owns the handle and destroys it when
   * disposed.
   */
  public static CoreOfflineMapUpdateCapabilities createCoreOfflineMapUpdateCapabilitiesFromHandle(long handle) {
    CoreOfflineMapUpdateCapabilities newObject = null;
    if (handle != 0) {
      newObject = new CoreOfflineMapUpdateCapabilities();
      if (newObject.mHandle != 0) {
        nativeDestroy(newObject.mHandle);
      }
      newObject.mHandle = handle;
    }
    return newObject;
  }
  private void disposeInner() {
    // Only the first caller among dispose, close and the finalizer gets past this check, so
    // nativeDestroy runs at most once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal, both getters pass 0 to native code.
      mHandle = 0;
    }
  }
  @Override
  public void close() {
    dispose();
  }
  //
  // Releases the native handle. Safe to call more than once.
  //
  public void dispose() {
    disposeInner();
  }
  //
  // Invoked by the garbage collector to release the native handle in case it has not already been
  // released with dispose().
  //
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOfflineMapUpdateCapabilities.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  public long getHandle() {
    return mHandle;
  }
  public boolean getSupportsScheduledUpdatesForFeatures() {
    return nativeGetSupportsScheduledUpdatesForFeatures(getHandle());
  }
  public boolean getSupportsSyncWithFeatureServices() {
    return nativeGetSupportsSyncWithFeatureServices(getHandle());
  }
  public static native void nativeDestroy(long handle);
  private static native boolean nativeGetSupportsScheduledUpdatesForFeatures(long handle);
  private static native boolean nativeGetSupportsSyncWithFeatureServices(long handle);
}
