/*
 * Wraps a native tier group handle and gives its name, a cached instance id, all tiers as a
 * CoreArray, and a single tier looked up by name. getTier passes the Java String straight to
 * native code and wraps the handle it gets back, so the result is null whenever that handle is
 * zero. Dispose, close and finalization all reach disposeInner, which destroys the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTierGroup implements Closeable, CoreInstanceId {
  static {
    ArcGISEnvironment.initialize();
  }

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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTierGroup.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public Long getInstanceId() {
    // The id is read from native code only while the volatile field is still null. After that the
    // cached Long is returned.
    final Long localInstanceId = mInstanceId;
    if (localInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public String getName() {
    final byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreUtilityTier getTier(String name) {
    // Each call creates a new CoreUtilityTier that the caller should close. Lookups are not
    // cached, so two calls with the same name give two wrappers.
    return CoreUtilityTier.createCoreUtilityTierFromHandle(nativeGetTier(getHandle(), name));
  }

  public CoreArray getTiers() {
    // Returns a new CoreArray around a fresh native handle on each call.
    return CoreArray.createFromHandle(nativeGetTiers(getHandle()));
  }

  public static CoreUtilityTierGroup createCoreUtilityTierGroupFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityTierGroup group = new CoreUtilityTierGroup();
    if (group.mHandle != 0) {
      nativeDestroy(group.mHandle);
    }
    group.mHandle = handle;
    return group;
  }

  protected long mHandle;

  private void disposeInner() {
    // The atomic flag makes disposal one-shot, so close followed by finalization calls
    // nativeDestroy only once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private volatile Long mInstanceId;

  private static native long nativeGetInstanceId(long ptr);
  private static native byte[] nativeGetName(long ptr);
  private static native long nativeGetTier(long ptr, String name);
  private static native long nativeGetTiers(long ptr);
  public static native void nativeDestroy(long ptr);

}
