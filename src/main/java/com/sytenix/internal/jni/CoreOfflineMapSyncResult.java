/*
 * Wraps a native sync result and reads back two flags: whether there are errors and whether the
 * mobile map package must be reopened. It also returns two dictionaries, one of layer results and
 * one of table results. It is built only by adopting an existing handle, which disposal destroys
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncResult implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  public static native void nativeDestroy(long handle);

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native boolean nativeGetHasErrors(long handle);

  private static native boolean nativeGetIsMobileMapPackageReopenRequired(long handle);

  private static native long nativeGetLayerResults(long handle);

  private static native long nativeGetTableResults(long handle);

  public static CoreOfflineMapSyncResult createCoreOfflineMapSyncResultFromHandle(long handle) {
    CoreOfflineMapSyncResult instance = null;
    // A zero handle returns null. The no-arg constructor creates no native object, so there is
    // nothing to destroy before the handle is adopted.
    if (handle != 0) {
      instance = new CoreOfflineMapSyncResult();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  public CoreOfflineMapSyncResult() {
  }

  private void disposeInner() {
    // The flag flips only once, so nativeDestroy cannot run twice when both dispose and the
    // finalizer run.
    if (mDisposed.compareAndSet(false, true)) {
      if (!(getHandle() == 0)) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreOfflineMapSyncResult.\n" +
          e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  public boolean getHasErrors() {
    return nativeGetHasErrors(getHandle());
  }

  public boolean getIsMobileMapPackageReopenRequired() {
    return nativeGetIsMobileMapPackageReopenRequired(getHandle());
  }

  public CoreDictionary getLayerResults() {
    // Each call queries native code again rather than caching; getTableResults does the same.
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetLayerResults(getHandle()));
  }

  public CoreDictionary getTableResults() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetTableResults(getHandle()));
  }
}
