package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native service area polyline handle. The native object is released exactly once, by
 * dispose, close or the finalizer, whichever runs first.
 */
public class CoreServiceAreaPolyline implements Closeable {
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  static {
    ArcGISEnvironment.initialize();
  }
  
  // Used internally.
  public static CoreServiceAreaPolyline createCoreServiceAreaPolylineFromHandle(long nativeHandle) {
    // A zero handle yields null rather than a wrapper, so callers must null-check the result.
    if (nativeHandle != 0L) {
      CoreServiceAreaPolyline returnCoreServiceAreaPolyline = new CoreServiceAreaPolyline();
      // The implicit constructor leaves mHandle at zero, so this release never runs here before
      // the given handle is adopted.
      if (returnCoreServiceAreaPolyline.mHandle != 0L) {
          nativeDestroy(returnCoreServiceAreaPolyline.mHandle);
      }
      returnCoreServiceAreaPolyline.mHandle = nativeHandle;
      return returnCoreServiceAreaPolyline;
    }
    return null;
  }
  
  private void disposeInner() {
    // compareAndSet lets only the first of dispose and finalize destroy the handle. Later calls do
    // nothing, and the handle stays zero afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      mHandle = 0L;
    }
  }
  
  public void dispose() {
    disposeInner();
  }
  
  @Override
  public void close() {
    dispose();
  }
  
  @Override
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {
    // Exceptions are logged instead of propagated, and super.finalize runs in every case.
    try {
      disposeInner();
    } catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreServiceAreaPolyline.\n" + e.getMessage());
        e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  /**
   * Cumulative cost when the service area reaches the from junction.
   * @param attributeName The name of the cost attribute for which the cumulative cost is queried.
   */
  public double getFromCumulativeCost(String attributeName) {
    // After dispose this passes a zero handle to native code.
    return nativeGetFromCumulativeCost(getHandle(), attributeName);
  }
  
  private static native double nativeGetFromCumulativeCost(long handle, String attributeName);
  /**
   * Gets the network location at the from end of this polyline.
   */
  public CoreNetworkLocation getFromNetworkLocation() {
    // A zero handle from native code comes back as null.
    return CoreNetworkLocation.createCoreNetworkLocationFromHandle(nativeGetFromNetworkLocation(getHandle()));
  }
  
  private static native long nativeGetFromNetworkLocation(long handle);
  /**
   * Represents the result polyline geometry.
   */
  public CorePolyline getGeometry() {
    return CorePolyline.createCorePolylineFromHandle(nativeGetGeometry(getHandle()));
  }
  
  private static native long nativeGetGeometry(long handle);
  public long getHandle() {
    return mHandle;
  }

  /**
   * Cumulative cost when the service area reaches the to junction.
   * @param attributeName The name of the cost attribute for which the cumulative cost is queried.
   */
  public double getToCumulativeCost(String attributeName) {
    return nativeGetToCumulativeCost(getHandle(), attributeName);
  }
  
  private static native double nativeGetToCumulativeCost(long handle, String attributeName);
  /**
   * Gets the network location at the to end of this polyline.
   */
  public CoreNetworkLocation getToNetworkLocation() {
    return CoreNetworkLocation.createCoreNetworkLocationFromHandle(nativeGetToNetworkLocation(getHandle()));
  }
  
  private static native long nativeGetToNetworkLocation(long handle);
  public static native void nativeDestroy(long handle);
}
