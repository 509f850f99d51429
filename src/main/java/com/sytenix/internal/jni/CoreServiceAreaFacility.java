/*
 * Wraps a native service area facility through a long handle held in mHandle. Getters and setters
 * forward that handle to static native methods. They convert enums to and from integer codes,
 * wrapper objects to handles with null as 0, and UTF-8 byte arrays to strings. Disposal runs
 * through disposeInner, which mDisposed guards so the native object is destroyed once. Afterwards
 * mHandle is 0 and later calls pass 0 to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native service area facility. The wrapper owns its handle and releases it
 * once, on dispose, close or finalize.
 */
public class CoreServiceAreaFacility implements Closeable {

  static {
    // Runs when the class is first initialized, so this setup precedes every constructor and
    // native call made through this class.
    ArcGISEnvironment.initialize();
  }

  /**
   * Zero means no native object: the no-argument constructor leaves it 0, and disposal resets it
   * to 0.
   */
  protected long mHandle;

  /**
   * Flipped from false to true by the first disposal. compareAndSet keeps a second dispose, close
   * or finalize, even on another thread, from destroying the handle again.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Allocates nothing, so the factory's destroy branch is skipped when it builds a wrapper for an
   * existing handle.
   */
  public CoreServiceAreaFacility() {
  }

  public CoreServiceAreaFacility(CorePoint point) {
    mHandle = nativeCreateWithPoint(point != null ? point.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreServiceAreaFacility createCoreServiceAreaFacilityFromHandle(long handle) {
    CoreServiceAreaFacility result = null;
    if (handle != 0) {
      result = new CoreServiceAreaFacility();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * The native copy is wrapped and owned by the new object, which must be disposed on its own; a
   * native result of 0 gives null.
   */
  public CoreServiceAreaFacility clone() {
    return CoreServiceAreaFacility.createCoreServiceAreaFacilityFromHandle(nativeClone(getHandle()));
  }

  public double getAddedCost(String attributeName) {
    return nativeGetAddedCost(getHandle(), attributeName);
  }

  public CoreCurbApproach getCurbApproach() {
    return CoreCurbApproach.fromValue(nativeGetCurbApproach(getHandle()));
  }

  public double getCurrentBearing() {
    return nativeGetCurrentBearing(getHandle());
  }

  public double getCurrentBearingTolerance() {
    return nativeGetCurrentBearingTolerance(getHandle());
  }

  public double getDistanceToNetworkLocation() {
    return nativeGetDistanceToNetworkLocation(getHandle());
  }

  public int getFacilityId() {
    return nativeGetFacilityId(getHandle());
  }

  public CorePoint getGeometry() {
    return CorePoint.createCorePointFromHandle(nativeGetGeometry(getHandle()));
  }

  public CoreArray getImpedanceCutoffs() {
    return CoreArray.createFromHandle(nativeGetImpedanceCutoffs(getHandle()));
  }

  public CoreLocationStatus getLocationStatus() {
    return CoreLocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
  }

  public String getName() {
    // The name comes back as UTF-8 bytes; a null array gives a null String instead of an
    // exception.
    byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public double getNavigationLatency() {
    return nativeGetNavigationLatency(getHandle());
  }

  public double getNavigationSpeed() {
    return nativeGetNavigationSpeed(getHandle());
  }

  public CoreNetworkLocation getNetworkLocation() {
    return CoreNetworkLocation.createCoreNetworkLocationFromHandle(nativeGetNetworkLocation(getHandle()));
  }

  public void setAddedCost(String attributeName, double cost) {
    nativeSetAddedCost(getHandle(), attributeName, cost);
  }

  public void setCurbApproach(CoreCurbApproach curbApproach) {
    // curbApproach must not be null, since getValue() is called on it before the native call.
    nativeSetCurbApproach(getHandle(), curbApproach.getValue());
  }

  public void setCurrentBearing(double currentBearing) {
    nativeSetCurrentBearing(getHandle(), currentBearing);
  }

  public void setCurrentBearingTolerance(double currentBearingTolerance) {
    nativeSetCurrentBearingTolerance(getHandle(), currentBearingTolerance);
  }

  public void setFacilityId(int facilityId) {
    nativeSetFacilityId(getHandle(), facilityId);
  }

  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }

  public void setNavigationLatency(double navigationLatency) {
    nativeSetNavigationLatency(getHandle(), navigationLatency);
  }

  public void setNavigationSpeed(double navigationSpeed) {
    nativeSetNavigationSpeed(getHandle(), navigationSpeed);
  }

  public void setNetworkLocation(CoreNetworkLocation networkLocation) {
    // A null networkLocation is sent as handle 0.
    nativeSetNetworkLocation(getHandle(), networkLocation != null ? networkLocation.getHandle() : 0);
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      // A wrapper that never held a native object still counts as disposed but skips
      // nativeDestroy.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Exceptions from disposal are printed rather than thrown, and super.finalize() runs in either
    // case.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaFacility.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native long nativeClone(long handle);
  private static native long nativeCreateWithPoint(long point);
  /**
   * Called by both the factory and disposeInner. Disposal checks only for a nonzero handle, so a
   * handle freed here directly must not still belong to a live wrapper.
   */
  public static native void nativeDestroy(long handle);
  private static native double nativeGetAddedCost(long handle, String attributeName);
  private static native int nativeGetCurbApproach(long handle);
  private static native double nativeGetCurrentBearing(long handle);
  private static native double nativeGetCurrentBearingTolerance(long handle);
  private static native double nativeGetDistanceToNetworkLocation(long handle);
  private static native int nativeGetFacilityId(long handle);
  private static native long nativeGetGeometry(long handle);
  private static native long nativeGetImpedanceCutoffs(long handle);
  private static native int nativeGetLocationStatus(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native double nativeGetNavigationLatency(long handle);
  private static native double nativeGetNavigationSpeed(long handle);
  private static native long nativeGetNetworkLocation(long handle);
  private static native void nativeSetAddedCost(long handle, String attributeName, double cost);
  private static native void nativeSetCurbApproach(long handle, int curbApproach);
  private static native void nativeSetCurrentBearing(long handle, double currentBearing);
  private static native void nativeSetCurrentBearingTolerance(long handle, double currentBearingTolerance);
  private static native void nativeSetFacilityId(long handle, int facilityId);
  private static native void nativeSetName(long handle, String name);
  private static native void nativeSetNavigationLatency(long handle, double navigationLatency);
  private static native void nativeSetNavigationSpeed(long handle, double navigationSpeed);
  private static native void nativeSetNetworkLocation(long handle, long networkLocation);
}
