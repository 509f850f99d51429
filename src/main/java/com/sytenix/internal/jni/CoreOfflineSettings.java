/*
 * Wraps a native set of offline settings behind a long handle and reads them through native
 * getters, converting each raw result. Enum codes go through fromValue, the layer and table lists
 * come back wrapped as CoreArray, and the reference basemap filename arrives as bytes that are
 * decoded as UTF-8. The handle is adopted through the static factory and destroyed at most once by
 * dispose, close or finalize, guarded by an atomic flag.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineSettings implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Returns null for handle 0 rather than a wrapper with no handle.
   */
  public static CoreOfflineSettings createCoreOfflineSettingsFromHandle(long handle) {
    CoreOfflineSettings newObject = null;
    if (handle != 0) {
      newObject = new CoreOfflineSettings();
      if (newObject.mHandle != 0) {
        nativeDestroy(newObject.mHandle);
      }
      newObject.mHandle = handle;
    }
    return newObject;
  }
  private void disposeInner() {
    // compareAndSet admits a single caller, and later calls do nothing.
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
      System.err.println("Error - exception thrown in finalizer of CoreOfflineSettings.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  public CoreAttachmentSyncDirection getAttachmentSyncDirection() {
    // The native int is mapped through CoreAttachmentSyncDirection.fromValue before it is
    // returned.
    return CoreAttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(getHandle()));
  }
  public long getHandle() {
    return mHandle;
  }
  public CoreArray getOnlineLayers() {
    // Wraps the native array handle as a CoreArray. Its element type is not checked here.
    return CoreArray.createFromHandle(nativeGetOnlineLayers(getHandle()));
  }
  public CoreArray getOnlineTables() {
    return CoreArray.createFromHandle(nativeGetOnlineTables(getHandle()));
  }
  public String getReferenceBasemapFilename() {
    // Native code returns raw bytes, so the text is decoded here as UTF-8. A null array gives a
    // null String.
    byte[] retValBytes = nativeGetReferenceBasemapFilename(getHandle());
    String retVal = null;
    if (retValBytes != null) {
      retVal = new String(retValBytes, StandardCharsets.UTF_8);
    }
    return retVal;
  }
  public CoreReturnLayerAttachmentOption getReturnLayerAttachmentOption() {
    return CoreReturnLayerAttachmentOption.fromValue(nativeGetReturnLayerAttachmentOption(getHandle()));
  }
  public boolean getReturnSchemaOnlyForEditableLayers() {
    return nativeGetReturnSchemaOnlyForEditableLayers(getHandle());
  }
  public static native void nativeDestroy(long handle);
  private static native int nativeGetAttachmentSyncDirection(long handle);
  private static native long nativeGetOnlineLayers(long handle);
  private static native long nativeGetOnlineTables(long handle);
  private static native byte[] nativeGetReferenceBasemapFilename(long handle);
  private static native int nativeGetReturnLayerAttachmentOption(long handle);
  private static native boolean nativeGetReturnSchemaOnlyForEditableLayers(long handle);
}
