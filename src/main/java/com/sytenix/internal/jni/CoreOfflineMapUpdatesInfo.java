/*
 * Wraps a native summary of the updates available for an offline map behind a long handle. The
 * handle is adopted through the static factory and destroyed at most once by dispose, close or
 * finalize. Its getters read from native code: download and upload availability as
 * CoreOfflineUpdateAvailability values, whether a mobile map package must be reopened, and the
 * scheduled updates download size.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapUpdatesInfo implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * A handle of 0 yields null, and any other handle becomes owned by the new wrapper.
   */
  public static CoreOfflineMapUpdatesInfo createCoreOfflineMapUpdatesInfoFromHandle(long handle) {
    CoreOfflineMapUpdatesInfo newObject = null;
    if (handle != 0) {
      newObject = new CoreOfflineMapUpdatesInfo();
      if (newObject.mHandle != 0) {
        nativeDestroy(newObject.mHandle);
      }
      newObject.mHandle = handle;
    }
    return newObject;
  }
  private void disposeInner() {
    // The atomic flag stops nativeDestroy from running twice when dispose and the finalizer
    // overlap.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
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
      System.err.println("Error - exception thrown in finalizer of CoreOfflineMapUpdatesInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  public CoreOfflineUpdateAvailability getDownloadAvailability() {
    // The native int is mapped with fromValue, which throws UnsupportedOperationException for any
    // code other than -1, 0 or 1.
    return CoreOfflineUpdateAvailability.fromValue(nativeGetDownloadAvailability(getHandle()));
  }
  public long getHandle() {
    return mHandle;
  }
  public boolean getIsMobileMapPackageReopenRequired() {
    return nativeGetIsMobileMapPackageReopenRequired(getHandle());
  }
  public long getScheduledUpdatesDownloadSize() {
    // Returns the raw native long unchanged, with no conversion applied here.
    return nativeGetScheduledUpdatesDownloadSize(getHandle());
  }
  public CoreOfflineUpdateAvailability getUploadAvailability() {
    // Uses the same int-to-enum mapping as getDownloadAvailability, so an unknown code throws here
    // as well.
    return CoreOfflineUpdateAvailability.fromValue(nativeGetUploadAvailability(getHandle()));
  }
  public static native void nativeDestroy(long handle);
  private static native int nativeGetDownloadAvailability(long handle);
  private static native boolean nativeGetIsMobileMapPackageReopenRequired(long handle);
  private static native long nativeGetScheduledUpdatesDownloadSize(long handle);
  private static native int nativeGetUploadAvailability(long handle);
}
