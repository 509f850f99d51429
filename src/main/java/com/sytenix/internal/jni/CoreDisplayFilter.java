/*
 * Wraps a native display-filter object through a long handle. The two-argument constructor creates
 * the native object, the static factories adopt an existing handle, and each accessor passes
 * getHandle() to a static native method. createFromHandle reads the native object type first, so a
 * scale-range filter handle gets its own wrapper type. The handle is destroyed at most once, by
 * whichever of close, dispose or finalize runs first, and mHandle is then 0. String results arrive
 * as UTF-8 byte arrays and are decoded here, with a null array giving null.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDisplayFilter implements Closeable, CoreInstanceId {
  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Cached instance id, null until getInstanceId first asks the native side; volatile so a value
   * cached on one thread is visible to others.
   */
  private volatile Long mInstanceId;
  protected long mHandle;
  /**
   * Guards disposeInner so the native handle is destroyed at most once, even if close, dispose and
   * the finalizer race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  private static native long nativeCreateWithWhereClause(String name, String whereClause);
  private static native long nativeGetInstanceId(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native void nativeSetName(long handle, String name);
  private static native byte[] nativeGetWhereClause(long handle);
  private static native void nativeSetWhereClause(long handle, String whereClause);
  private static native byte[] nativeGetFilterId(long handle);
  private static native int nativeGetObjectType(long handle);

  /**
   * Leaves mHandle at 0; the handle factories call it and then assign the adopted handle.
   */
  public CoreDisplayFilter() {
  }

  public CoreDisplayFilter(String name, String whereClause) {
    long __retVal = nativeCreateWithWhereClause(name, whereClause);
    mHandle = __retVal;
  }

  /**
   * Adopts handle without checking its native type, and a zero handle yields null. The new wrapper
   * then owns the handle and destroys it on dispose, so the caller must not destroy it separately.
   */
  public static CoreDisplayFilter createCoreDisplayFilterFromHandle(long handle) {
    CoreDisplayFilter __value = null;
    if (handle != 0) {
      __value = new CoreDisplayFilter();
      if (__value.mHandle != 0) {
        nativeDestroy(__value.mHandle);
      }
      __value.mHandle = handle;
    }
    return __value;
  }

  public static CoreDisplayFilter createFromHandle(long handle) {
    CoreDisplayFilter __value = null;
    if (handle != 0) {
      // fromValue throws before the switch for codes outside -1, 0 and 1. Code -1 maps to UNKNOWN,
      // reaches the default branch and throws there instead.
      CoreDisplayFilterType __type = CoreDisplayFilterType.fromValue(nativeGetObjectType(handle));
      switch (__type) {
        case DISPLAYFILTER:
          __value = CoreDisplayFilter.createCoreDisplayFilterFromHandle(handle);
          break;
        case SCALERANGEDISPLAYFILTER:
          __value = CoreScaleRangeDisplayFilter.createCoreScaleRangeDisplayFilterFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + __type.toString());
      }
    }
    return __value;
  }

  private void disposeInner() {
    // compareAndSet admits only the first caller, so later close, dispose or finalizer calls do
    // nothing.
    if (mDisposed.compareAndSet(false,true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDisplayFilter.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * The native id is fetched once per wrapper, and later calls return the cached Long without a
   * native call.
   */
  public Long getInstanceId() {
    if (mInstanceId == null) {
      mInstanceId = Long.valueOf(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public String getName() {
    byte[] __retVal = nativeGetName(getHandle());
    if (__retVal != null) {
      return new String(__retVal, StandardCharsets.UTF_8);
    }
    return null;
  }

  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }

  public String getWhereClause() {
    byte[] __retVal = nativeGetWhereClause(getHandle());
    if (__retVal != null) {
      return new String(__retVal, StandardCharsets.UTF_8);
    }
    return null;
  }

  public void setWhereClause(String whereClause) {
    nativeSetWhereClause(getHandle(), whereClause);
  }

  public String getFilterId() {
    byte[] __retVal = nativeGetFilterId(getHandle());
    if (__retVal != null) {
      return new String(__retVal, StandardCharsets.UTF_8);
    }
    return null;
  }

  public CoreDisplayFilterType getObjectType() {
    return CoreDisplayFilterType.fromValue(nativeGetObjectType(getHandle()));
  }
}
