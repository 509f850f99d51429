/*
 * Base Java wrapper for native analysis objects, holding a handle in mHandle and forwarding
 * visibility and type queries to static native methods. createFromHandle reads the native type
 * code and builds the matching subtype wrapper. Disposal runs once through a shared flag, and the
 * instance id is fetched lazily and cached.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAnalysis implements Closeable, CoreInstanceId {

  static {
    ArcGISEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Leaves mHandle at 0 because no native object is created here; a usable instance comes from the
   * factories.
   */
  public CoreAnalysis() {
  }

  public boolean getIsVisible() {
    boolean result = nativeGetIsVisible(getHandle());

    return result;
  }

  /**
   * A new CoreAnalysis always has handle 0 here, so the destroy branch does not fire and the given
   * handle is just adopted; 0 returns null.
   */
  public static CoreAnalysis createCoreAnalysisFromHandle(long handle) {
    CoreAnalysis obj = null;

    if (handle != 0) {
      obj = new CoreAnalysis();
      if (obj.mHandle != 0) {
        nativeDestroy(obj.mHandle);
      }
      obj.mHandle = handle;
    }
    return obj;
  }

  /**
   * UNKNOWN (-1) is a real constant with no case, so it reaches default and throws.
   */
  public static CoreAnalysis createFromHandle(long handle) {
    if (handle == 0)
      return null;

    CoreAnalysisType type = CoreAnalysisType.fromValue(nativeGetObjectType(handle));
    switch (type) {
      case LOCATIONVIEWSHED:
        return CoreLocationViewshed.createCoreLocationViewshedFromHandle(handle);

      case LOCATIONLINEOFSIGHT:
        return CoreLocationLineOfSight.createCoreLocationLineOfSightFromHandle(handle);

      case GEOELEMENTVIEWSHED:
        return CoreGeoElementViewshed.createCoreGeoElementViewshedFromHandle(handle);

      case GEOELEMENTLINEOFSIGHT:
        return CoreGeoElementLineOfSight.createCoreGeoElementLineOfSightFromHandle(handle);

      case LOCATIONDISTANCEMEASUREMENT:
        return CoreLocationDistanceMeasurement.createCoreLocationDistanceMeasurementFromHandle(handle);

      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
    }

  }

  @Override
  public void close() {
    dispose();
  }

  /**
   * Flag first, then destroy, then zero the handle, so repeated or racing calls free the object
   * once.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      mHandle = 0;
    }
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAnalysis.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native boolean nativeGetIsVisible(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native void nativeSetIsVisible(long handle, boolean visible);

  protected long mHandle;

  public long getHandle() {
    return mHandle;
  }

  private volatile Long mInstanceId;

  /**
   * Fetched on first call and cached in a volatile field; racing threads may each fetch and write.
   * An id cached before dispose is still returned afterwards, while an uncached one is fetched
   * with handle 0.
   */
  @Override
  public Long getInstanceId() {
    if (mInstanceId == null)
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    return mInstanceId;
  }

  public CoreAnalysisType getObjectType() {
    CoreAnalysisType result = CoreAnalysisType.fromValue(nativeGetObjectType(getHandle()));

    return result;
  }

  public void setIsVisible(boolean visible) {
    nativeSetIsVisible(getHandle(), visible);
  }
}
