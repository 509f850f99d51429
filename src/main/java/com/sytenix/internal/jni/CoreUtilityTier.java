/*
 * Wraps a native tier handle and reads its name, rank, topology type and default trace
 * configuration, caching its instance id after the first read. Nested objects come back as new
 * wrappers around native handles, or null for a zero handle. The topology code is decoded by
 * CoreUtilityTierTopologyType.fromValue. One guarded dispose path releases the handle at most
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTier implements Closeable, CoreInstanceId {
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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTier.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreUtilityTraceConfiguration getDefaultTraceConfiguration() {
    // The returned configuration holds its own native handle, separate from this tier's, and is
    // null if native code returns zero.
    return CoreUtilityTraceConfiguration.createCoreUtilityTraceConfigurationFromHandle(nativeGetDefaultTraceConfiguration(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public Long getInstanceId() {
    // The first call asks native code for the id and stores it in the volatile field; later calls
    // return that stored Long.
    final Long localInstanceId = mInstanceId;
    if (localInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public String getName() {
    final byte[] bytes = nativeGetName(getHandle());
    // Decodes the native UTF-8 bytes, passing a null array through as a null name.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public int getRank() {
    return nativeGetRank(getHandle());
  }

  public CoreUtilityTierTopologyType getTopologyType() {
    return CoreUtilityTierTopologyType.fromValue(nativeGetTopologyType(getHandle()));
  }

  /**
   * A zero handle yields null, so getTier on a tier group returns null whenever native code gives
   * no handle.
   */
  public static CoreUtilityTier createCoreUtilityTierFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityTier tier = new CoreUtilityTier();
    if (tier.mHandle != 0) {
      nativeDestroy(tier.mHandle);
    }
    tier.mHandle = handle;
    return tier;
  }

  protected long mHandle;

  private void disposeInner() {
    // compareAndSet ensures only the first of close, dispose or finalize destroys the handle;
    // mHandle is zeroed after.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private volatile Long mInstanceId;

  private static native long nativeGetDefaultTraceConfiguration(long ptr);
  private static native long nativeGetInstanceId(long ptr);
  private static native byte[] nativeGetName(long ptr);
  private static native int nativeGetRank(long ptr);
  private static native int nativeGetTopologyType(long ptr);
  public static native void nativeDestroy(long ptr);

}
