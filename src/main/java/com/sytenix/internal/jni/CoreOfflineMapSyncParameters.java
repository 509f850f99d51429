/*
 * Holds sync options in a native object that this wrapper creates and owns: two boolean flags and
 * two enum options. Enums travel to native code as their int values and come back through each
 * enum's fromValue, so the Java and native codes must stay aligned. Close, dispose or the
 * finalizer frees the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncParameters implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  public static native void nativeDestroy(long handle);

  /**
   * Set once at construction or adoption and cleared to 0 on disposal. Every getter and setter
   * reads it fresh, so after disposal they pass 0 to native code.
   */
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeCreate();

  private static native boolean nativeGetKeepGeodatabaseDeltas(long handle);

  private static native int nativeGetPreplannedScheduledUpdatesOption(long handle);

  private static native boolean nativeGetRollbackOnFailure(long handle);

  private static native int nativeGetSyncDirection(long handle);

  private static native void nativeSetKeepGeodatabaseDeltas(long handle,
      boolean keepGeodatabaseDeltas);

  private static native void nativeSetPreplannedScheduledUpdatesOption(long handle,
      int preplannedScheduledUpdatesOption);

  private static native void nativeSetRollbackOnFailure(long handle, boolean rollbackOnFailure);

  private static native void nativeSetSyncDirection(long handle, int syncDirection);

  public CoreOfflineMapSyncParameters() {
    // Unlike the result wrappers, construction allocates a native object straight away.
    mHandle = nativeCreate();
  }

  public static CoreOfflineMapSyncParameters createCoreOfflineMapSyncParametersFromHandle(
      long handle) {
    CoreOfflineMapSyncParameters instance = null;
    if (handle != 0) {
      instance = new CoreOfflineMapSyncParameters();
      // The constructor above allocated a native object, so it is destroyed before the adopted
      // handle replaces it.
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  private void disposeInner() {
    // compareAndSet makes disposal run only once, even if close, dispose and the finalizer all
    // fire.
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
    // Failures during disposal are printed to standard error instead of propagating, and
    // super.finalize still runs.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreOfflineMapSyncParameters.\n" +
          e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  public boolean getKeepGeodatabaseDeltas() {
    return nativeGetKeepGeodatabaseDeltas(getHandle());
  }

  public CorePreplannedScheduledUpdatesOption getPreplannedScheduledUpdatesOption() {
    return CorePreplannedScheduledUpdatesOption.fromValue(nativeGetPreplannedScheduledUpdatesOption(getHandle()));
  }

  public boolean getRollbackOnFailure() {
    return nativeGetRollbackOnFailure(getHandle());
  }

  public CoreSyncDirection getSyncDirection() {
    return CoreSyncDirection.fromValue(nativeGetSyncDirection(getHandle()));
  }

  public void setKeepGeodatabaseDeltas(boolean keepGeodatabaseDeltas) {
    nativeSetKeepGeodatabaseDeltas(getHandle(), keepGeodatabaseDeltas);
  }

  public void setPreplannedScheduledUpdatesOption(
      CorePreplannedScheduledUpdatesOption preplannedScheduledUpdatesOption) {
    // A null option throws NullPointerException on getValue before native code is reached;
    // setSyncDirection behaves the same way.
    nativeSetPreplannedScheduledUpdatesOption(getHandle(),
        preplannedScheduledUpdatesOption.getValue());
  }

  public void setRollbackOnFailure(boolean rollbackOnFailure) {
    nativeSetRollbackOnFailure(getHandle(), rollbackOnFailure);
  }

  public void setSyncDirection(CoreSyncDirection syncDirection) {
    nativeSetSyncDirection(getHandle(), syncDirection.getValue());
  }
}
