/*
 * Wraps a native floor-site object reached through a long handle, exposing its id, name,
 * facilities and geometry through native getters. Instances come from the static factory, which
 * adopts a nonzero handle, and are torn down once by close, dispose or the finalizer, which
 * destroys the native object and zeroes the handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFloorSite implements Closeable, CoreInstanceId {
  // Keeps track of the object's disposed state.
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  private volatile Long mInstanceId;


  /**
   * Adopts a nonzero handle, which the new wrapper destroys on disposal; a zero handle yields
   * null.
   */
  public static CoreFloorSite createCoreFloorSiteFromHandle(long handle) {
    CoreFloorSite ret;
    if (handle != 0) {
      ret = new CoreFloorSite();
      if (ret.mHandle != 0) {
        long handleToDestroy = ret.mHandle;
        ret.mHandle = 0;
        nativeDestroy(handleToDestroy);
      }
      ret.mHandle = handle;
    }
    else {
      ret = null;
    }

    return ret;
  }

  private static native long nativeGetInstanceId(long handle);

  private static native byte[] nativeGetSiteId(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetFacilities(long handle);

  private static native long nativeGetGeometry(long handle);

  public static native void nativeDestroy(long handle);

//@cond INTERNAL
  public CoreFloorSite() {}
//@endcond

  public long getHandle() {
    return mHandle;
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  public Long getInstanceId() {
    // NOT SYNCHRONIZED ON PURPOSE
    // It's ok to attempt to load the value of mInstanceId twice or more in certain timing
    // scenarios.

    if (mInstanceId == null) {
        mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }

    return mInstanceId;
  }

  /**
   * Native code returns the id as UTF-8 bytes; a null array comes back as a null string, not an
   * empty one.
   */
  public String getSiteId() {
    byte[] _ret = nativeGetSiteId(getHandle());
    return _ret != null ? new String(_ret, StandardCharsets.UTF_8) : null;
  }

  public String getName() {
    byte[] _ret = nativeGetName(getHandle());
    return _ret != null ? new String(_ret, StandardCharsets.UTF_8) : null;
  }

  /**
   * Each call asks native code again and wraps the returned handle; nothing is cached here.
   */
  public CoreArray getFacilities() {
    return CoreArray.createFromHandle(nativeGetFacilities(getHandle()));
  }

  public CoreGeometry getGeometry() {
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFloorSite.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Only the first caller past the compare-and-set destroys the native object, so dispose followed
   * by finalization frees it once; with mHandle zeroed, later getters pass zero.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
//@cond INTERNAL
        nativeDestroy(getHandle());
//@endcond
      }
      mHandle = 0;
    }
  }

  // static block runs before any constructor or static method is called.
  static {
    ArcGISEnvironment.initialize();
  }
}
