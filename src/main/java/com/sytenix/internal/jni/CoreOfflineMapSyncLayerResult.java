/*
 * Wraps a native result object and reads three things back from it: an error flag, a single error
 * and an array of edit errors. The wrapper is only built by the factory from an existing handle,
 * and disposal destroys that handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncLayerResult implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  public static native void nativeDestroy(long handle);

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeGetEditErrors(long handle);

  private static native long nativeGetError(long handle);

  private static native boolean nativeGetHasErrors(long handle);

  public static CoreOfflineMapSyncLayerResult createCoreOfflineMapSyncLayerResultFromHandle(
      long handle) {
    CoreOfflineMapSyncLayerResult instance = null;
    // A zero handle gives null. The default constructor allocates nothing, so mHandle is still 0
    // and nothing is destroyed before the handle is adopted.
    if (handle != 0) {
      instance = new CoreOfflineMapSyncLayerResult();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  public CoreOfflineMapSyncLayerResult() {
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize gets past compareAndSet, so the handle is
    // destroyed at most once and then cleared to 0.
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
          "Error - exception thrown in finalizer of CoreOfflineMapSyncLayerResult.\n" +
          e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreArray getEditErrors() {
    // Edit errors go through CoreArray.createFromHandle, a factory named differently from the
    // others in these wrappers.
    return CoreArray.createFromHandle(nativeGetEditErrors(getHandle()));
  }

  public CoreError getError() {
    return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  public boolean getHasErrors() {
    return nativeGetHasErrors(getHandle());
  }
}
