/*
 * Wraps a native object whose five boolean getters report access permissions; Java can only read
 * them. An instance gets a non-zero handle only through
 * createCoreOwnershipBasedAccessControlInfoFromHandle, since the implicit constructor leaves
 * mHandle at 0. Close, dispose and the finalizer all lead into one guarded release.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOwnershipBasedAccessControlInfo implements Closeable {
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Static initialization block to automatically call system initialization
   */
  static {
    // Runs when the class is initialized, before any of its native methods can be called.
    ArcGISEnvironment.initialize();
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Overrides the Object.finalize() method the JVM runs prior to GC.
   *
   * Disposes the native item.
   */
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOwnershipBasedAccessControlInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static CoreOwnershipBasedAccessControlInfo createCoreOwnershipBasedAccessControlInfoFromHandle(long handle) {
    CoreOwnershipBasedAccessControlInfo obj = null;
    // Handle 0 yields null. The implicit constructor never sets mHandle, so the destroy branch
    // does not run and the new instance simply adopts the handle.
    if (handle != 0) {
      obj = new CoreOwnershipBasedAccessControlInfo();
      if (obj.mHandle != 0) {
        nativeDestroy(obj.mHandle);
      }
      obj.mHandle = handle;
    }
    return obj;
  }

  public boolean getAllowAnonymousToDelete() {
    // Each getter passes the current handle to native code; after dispose that handle is 0.
    return nativeGetAllowAnonymousToDelete(getHandle());
  }

  public boolean getAllowAnonymousToUpdate() {
    return nativeGetAllowAnonymousToUpdate(getHandle());
  }

  public boolean getAllowOthersToDelete() {
    return nativeGetAllowOthersToDelete(getHandle());
  }

  public boolean getAllowOthersToQuery() {
    return nativeGetAllowOthersToQuery(getHandle());
  }

  public boolean getAllowOthersToUpdate() {
    return nativeGetAllowOthersToUpdate(getHandle());
  }

  public long getHandle() {
    return mHandle;
  }

  private void disposeInner() {
    // compareAndSet lets only the first of close, dispose or the finalizer destroy the native
    // object and zero the handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native boolean nativeGetAllowAnonymousToDelete(long handle)
      ;

  private static native boolean nativeGetAllowAnonymousToUpdate(long handle)
      ;

  private static native boolean nativeGetAllowOthersToDelete(long handle);

  private static native boolean nativeGetAllowOthersToQuery(long handle);

  private static native boolean nativeGetAllowOthersToUpdate(long handle)
      ;
}
