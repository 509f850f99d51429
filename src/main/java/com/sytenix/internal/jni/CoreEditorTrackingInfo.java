/*
 * Wraps a native object holding editor tracking and ownership-based access control settings. It
 * exposes six boolean flags: whether tracking is on, and whether anonymous users or others may
 * update or delete. Each getter forwards the owned handle to a static native call and returns the
 * result unchanged. The static factory adopts the handle, and dispose, close or finalization
 * release it at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEditorTrackingInfo implements Closeable {

  /**
   * Native handle owned by this object. It is zero after release, and getters called then still
   * pass that zero to native code.
   */
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * A zero handle yields null. Any other handle becomes owned by the new wrapper.
   */
  public static CoreEditorTrackingInfo createCoreEditorTrackingInfoFromHandle(long nativeHandle) {
    if (nativeHandle == 0){
      return null;
    }

    CoreEditorTrackingInfo result = new CoreEditorTrackingInfo();
    if (result.mHandle != 0){
      nativeDestroy(result.mHandle);
    }

    result.mHandle = nativeHandle;
    return result;
  }

  private void disposeInner() {
    // The atomic flag lets only the first of dispose, close or the finalizer destroy the handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long nativeHandle);

  private static native boolean nativeGetAllowAnonymousToDelete(long nativeHandle);

  private static native boolean nativeGetAllowAnonymousToUpdate(long nativeHandle);

  private static native boolean nativeGetAllowOthersToDelete(long nativeHandle);

  private static native boolean nativeGetAllowOthersToUpdate(long nativeHandle);

  private static native boolean nativeGetEditorTrackingEnabled(long nativeHandle);

  private static native boolean nativeGetOwnershipBasedAccessControlEnabled(long nativeHandle);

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
      System.err.println("Error - exception thrown in finalizer of CoreEditorTrackingInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      // super.finalize sits in finally so it runs even when release throws. The caught exception
      // is only printed, never rethrown.
      super.finalize();
    }
  }

  public boolean getAllowAnonymousToDelete() {
    boolean nativeReturnValue = CoreEditorTrackingInfo.nativeGetAllowAnonymousToDelete(getHandle());
    return nativeReturnValue;
  }

  public boolean getAllowAnonymousToUpdate() {
    boolean nativeReturnValue = CoreEditorTrackingInfo.nativeGetAllowAnonymousToUpdate(getHandle());
    return nativeReturnValue;
  }

  public boolean getAllowOthersToDelete() {
    boolean nativeReturnValue = CoreEditorTrackingInfo.nativeGetAllowOthersToDelete(getHandle());
    return nativeReturnValue;
  }

  public boolean getAllowOthersToUpdate() {
    boolean nativeReturnValue = CoreEditorTrackingInfo.nativeGetAllowOthersToUpdate(getHandle());
    return nativeReturnValue;
  }

  public boolean getEditorTrackingEnabled() {
    boolean nativeReturnValue = CoreEditorTrackingInfo.nativeGetEditorTrackingEnabled(getHandle());
    return nativeReturnValue;
  }

  public long getHandle() {
    return mHandle;
  }

  public boolean getOwnershipBasedAccessControlEnabled() {
    boolean nativeReturnValue = CoreEditorTrackingInfo.nativeGetOwnershipBasedAccessControlEnabled(getHandle());
    return nativeReturnValue;
  }

  static {
    // Runs once on class initialization, ahead of any static factory or native call.
    ArcGISEnvironment.initialize();
  }
}
