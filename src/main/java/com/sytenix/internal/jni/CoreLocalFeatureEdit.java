/*
 * Read-only wrapper around a native record of one local feature edit: when it was made, the
 * feature involved and the kind of operation. Instances only gain a real handle through
 * createCoreLocalFeatureEditFromHandle, and each getter wraps whatever the native side returns.
 * Disposal destroys the handle once, whether it is triggered by close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocalFeatureEdit implements Closeable {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  public static native void nativeDestroy(long handle);

  private static native long nativeGetEditDateTime(long handle);

  private static native long nativeGetFeature(long handle);

  private static native int nativeGetOperation(long handle);

  /**
   * Returns null for handle 0. Otherwise it adopts the handle, and this wrapper becomes
   * responsible for destroying it.
   */
  public static CoreLocalFeatureEdit createCoreLocalFeatureEditFromHandle(long handle) {
    CoreLocalFeatureEdit result = null;
    if (handle != 0) {
      result = new CoreLocalFeatureEdit();
      if (result.mHandle != 0) {
        CoreLocalFeatureEdit.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
  /**
   * Leaves mHandle at 0, so the factory's destroy branch is not taken.
   */
  public CoreLocalFeatureEdit() {

  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * The atomic flag limits destruction to the first caller, and zeroing the handle keeps later
   * calls from using a destroyed object.
   */
  private void disposeInner() {
    if (!mDisposed.getAndSet(true)) {
      long handle = this.getHandle();
      if (handle != 0) {
        CoreLocalFeatureEdit.nativeDestroy(handle);
      }
      this.mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreLocalFeatureEdit.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Each getter asks the native side for a new handle and wraps it, so every call returns a
   * separate wrapper object.
   */
  public CoreDateTime getEditDateTime() {
    return CoreDateTime.createCoreDateTimeFromHandle(CoreLocalFeatureEdit.nativeGetEditDateTime(this.getHandle()));
  }

  public CoreFeature getFeature() {
    return CoreFeature.createFromHandle(CoreLocalFeatureEdit.nativeGetFeature(this.getHandle()));
  }

  public long getHandle() {
    return this.mHandle;
  }

  public CoreEditOperation getOperation() {
    return CoreEditOperation.fromValue(CoreLocalFeatureEdit.nativeGetOperation(this.getHandle()));
  }

  static {
    ArcGISEnvironment.initialize();
  }
}
