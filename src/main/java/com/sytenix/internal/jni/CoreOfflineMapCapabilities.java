/*
 * Wraps a native object held by a long handle and exposes read-only queries on it: an error flag,
 * plus one dictionary for layers and one for tables. Instances come from the factory, which adopts
 * a handle made elsewhere. Close, dispose and the finalizer all release that handle through one
 * guarded path.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapCapabilities implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  public static native void nativeDestroy(long handle);

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native boolean nativeGetHasErrors(long handle);

  private static native long nativeGetLayerCapabilities(long handle);

  private static native long nativeGetTableCapabilities(long handle);

  public static CoreOfflineMapCapabilities createCoreOfflineMapCapabilitiesFromHandle(
      long handle) {
    CoreOfflineMapCapabilities instance = null;
    // A zero handle yields null, not an empty wrapper. The default constructor leaves mHandle at
    // 0, so the destroy below is skipped here.
    if (handle != 0) {
      instance = new CoreOfflineMapCapabilities();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  public CoreOfflineMapCapabilities() {
  }

  private void disposeInner() {
    // compareAndSet lets only the first of close, dispose or finalize destroy the handle, and
    // later calls do nothing. mHandle then becomes 0, so getters called after disposal pass 0 to
    // native code.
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
          "Error - exception thrown in finalizer of CoreOfflineMapCapabilities.\n" +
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

  public CoreDictionary getLayerCapabilities() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetLayerCapabilities(getHandle()));
  }

  public CoreDictionary getTableCapabilities() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetTableCapabilities(getHandle()));
  }
}
