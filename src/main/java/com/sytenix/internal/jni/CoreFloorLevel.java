/*
 * Wraps a native floor level handle. It exposes identifiers and names, level number, vertical
 * order, geometry, the parent facility and a visibility flag, which is the only property that can
 * be set. Every accessor passes the owned handle to a static native method, decoding strings from
 * UTF-8 and wrapping returned handles in new Java objects. The instance id is fetched lazily and
 * cached, and disposal through close, dispose or the finalizer destroys the handle only once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFloorLevel implements Closeable,CoreInstanceId {

  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  private volatile Long mInstanceId;
  /**
   * Guards the one-time teardown shared by close, dispose and finalize; compareAndSet lets only
   * one caller destroy the handle.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * A zero handle returns null; any other handle is adopted and destroyed when this object is
   * disposed.
   */
  public static CoreFloorLevel createCoreFloorLevelFromHandle(long handle) {
    CoreFloorLevel object = null;

    if (handle != 0) {
      object = new CoreFloorLevel();
      if(object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After this, getters send 0 to native code; only a previously cached instance id still
      // reflects the destroyed level.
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
      // Errors are printed rather than rethrown so super.finalize in the finally block still runs.
      System.err.println("Error - exception thrown in finalizer of CoreFloorLevel.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long optionalHandle);

  private static native long nativeGetFacility(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native boolean nativeGetIsVisible(long handle);

  private static native byte[] nativeGetLevelId(long handle);

  private static native int nativeGetLevelNumber(long handle);

  private static native byte[] nativeGetLongName(long handle);

  private static native byte[] nativeGetShortName(long handle);

  private static native int nativeGetVerticalOrder(long handle);

  private static native void nativeSetIsVisible(long handle, boolean isVisible);

  public CoreFloorFacility getFacility() {
    CoreFloorFacility result = null;

    // Each call wraps a new facility object around the returned handle, or gives null when native
    // code returns 0.
    result = CoreFloorFacility.createCoreFloorFacilityFromHandle(nativeGetFacility(getHandle()));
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
    if(mInstanceId == null) {
      // Fetched on the first call and reused after that, so repeated calls skip native code.
      mInstanceId = Long.valueOf(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public boolean getIsVisible() {
    boolean result = false;

    result = nativeGetIsVisible(getHandle());
    return result;
  }

  public String getLevelId() {
    String result = null;

    // A null array from native code gives a null id; other bytes decode as UTF-8.
    byte[] bytes = nativeGetLevelId(getHandle());
    if (bytes != null) {
      result = new String(bytes, StandardCharsets.UTF_8);
    }
    return result;
  }

  public int getLevelNumber() {
    int result = 0;

    // Passed through unchanged from native code; no range check is done here.
    result = nativeGetLevelNumber(getHandle());
    return result;
  }

  public String getLongName() {
    String result = null;

    byte[] bytes = nativeGetLongName(getHandle());
    if (bytes != null) {
      result = new String(bytes, StandardCharsets.UTF_8);
    }
    return result;
  }

  public String getShortName() {
    String result = null;

    byte[] bytes = nativeGetShortName(getHandle());
    if (bytes != null) {
      result = new String(bytes, StandardCharsets.UTF_8);
    }
    return result;
  }

  public int getVerticalOrder() {
    int result = 0;

    result = nativeGetVerticalOrder(getHandle());
    return result;
  }

  public void setIsVisible(boolean isVisible) {
    // The only setter on this class; every other property is read-only from Java.
    nativeSetIsVisible(getHandle(), isVisible);
  }
}
