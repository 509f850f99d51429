/*
 * Wraps a native floor facility handle and exposes its id, name, geometry, levels and parent site.
 * Related objects come back as new wrappers created from handles the native side returns, so each
 * call produces a new object that owns its own handle. The instance id is fetched lazily and
 * cached, and the handle is released once through close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFloorFacility implements Closeable,CoreInstanceId {

  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  /**
   * Volatile so that an id cached by one thread is visible to others; null means it has not been
   * fetched yet.
   */
  private volatile Long mInstanceId;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for a zero handle; otherwise the new wrapper takes over the handle and destroys
   * it on disposal.
   */
  public static CoreFloorFacility createCoreFloorFacilityFromHandle(long handle) {
    CoreFloorFacility object = null;

    if (handle != 0) {
      object = new CoreFloorFacility();
      if(object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  private void disposeInner() {
    // Only the first of close, dispose or finalize gets past this, so nativeDestroy is called at
    // most once.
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

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFloorFacility.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long optionalHandle);

  private static native byte[] nativeGetFacilityId(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native long nativeGetLevels(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetSite(long handle);

  public String getFacilityId() {
    String result = null;

    byte[] bytes = nativeGetFacilityId(getHandle());
    if (bytes != null) {
      result = new String(bytes, StandardCharsets.UTF_8);
    }
    return result;
  }

  public CoreGeometry getGeometry() {
    CoreGeometry result = null;

    result = CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public Long getInstanceId() {
    // The first fetched id is reused, so later calls skip the native lookup, and the cached id
    // stays available even after dispose zeroes the handle.
    if(mInstanceId == null) {
      mInstanceId = Long.valueOf(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public CoreArray getLevels() {
    CoreArray result = null;

    // Each call wraps the returned native handle in a new CoreArray.
    result = CoreArray.createFromHandle(nativeGetLevels(getHandle()));
    return result;
  }

  public String getName() {
    String result = null;

    byte[] bytes = nativeGetName(getHandle());
    if (bytes != null) {
      result = new String(bytes, StandardCharsets.UTF_8);
    }
    return result;
  }

  public CoreFloorSite getSite() {
    CoreFloorSite result = null;

    // When native code returns 0 this gives null, because the site factory returns null for a zero
    // handle.
    result = CoreFloorSite.createCoreFloorSiteFromHandle(nativeGetSite(getHandle()));
    return result;
  }
}
