/*
 * Exposes a routing stop held in a native object: each accessor forwards the stored handle to a
 * static native method and converts the result, decoding strings from UTF-8, mapping integer codes
 * to enums through fromValue, and passing returned handles to wrapper factories. Object arguments
 * go down as handles, with 0 standing for null. A stop is created from a point, wrapped from an
 * existing handle, or copied with clone. The native object is destroyed at most once through
 * close, dispose or finalization, after which the handle reads 0. Several properties, such as
 * arrival and departure times, sequence and wait time, have only getters here.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreStop implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Native address for this stop; stays 0 under the default constructor until
   * createCoreStopFromHandle assigns one.
   */
  protected long mHandle;

  /**
   * Get the native handle of this object.
   *
   * @return the mHandle
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Default constructor; the handle stays 0 until one is set.
   */
  public CoreStop() {
  }

  /**
   * Wraps a native handle in a new instance.
   *
   * @param pointer mHandle of the instance.
   * @return the new instance, or null if the handle is 0
   */
  public static CoreStop createCoreStopFromHandle(long pointer) {
    CoreStop instance = null;
    // A zero pointer returns null, so clone also returns null when the native copy yields 0.
    if (pointer != 0) {
      instance = new CoreStop();
      if (instance.mHandle != 0) {
        // Destroy the handle set by the constructor, if any
        nativeDestroy(instance.mHandle);
      }
      // From here the wrapper owns the pointer: disposing it passes this value to nativeDestroy.
      instance.mHandle = pointer;
    }

    return instance;
  }

  /**
   * Guards disposal so nativeDestroy runs at most once across dispose, close and the finalizer,
   * even from different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Reset after destroying, so any later accessor sends 0 to native code instead of a deleted
      // address.
      mHandle = 0;
    }
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * close and dispose share the one guarded path, so calling both, or either twice, destroys the
   * native stop only once.
   */
  @Override
  public void close() {
    dispose();
  }

  @Override
  public void finalize() throws Throwable {
    // Any Exception from disposal is printed and swallowed so the superclass finalizer still runs
    // in the finally block.
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreStop.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Delete the native object.
   *
   * @param pointer in, mHandle of the object.
   */
  public static native void nativeDestroy(long pointer);

  /**
   * Returns a copy of this Stop object.
   */
  @Override
  public CoreStop clone() {
    // The clone's handle goes through createCoreStopFromHandle, so the copy gets its own wrapper
    // and its own disposal flag.
    return createCoreStopFromHandle(nativeClone(getHandle()));
  }

  private static native long nativeClone(long pointer);

  public double getAddedCost(String costAttributeName) {
    // Costs are looked up per cost attribute name; the name is passed unchanged to native code.
    return nativeGetAddedCost(getHandle(), costAttributeName);
  }

  private static native double nativeGetAddedCost(long pointer, String costAttributeName);

  public void setAddedCost(String costAttributeName, double addedCost) {
    // Writes the value for the one attribute named, using the same key that getAddedCost reads.
    nativeSetAddedCost(getHandle(), costAttributeName, addedCost);
  }

  private static native void nativeSetAddedCost(long pointer, String costAttributeName, double addedCostNative);

  public CoreCurbApproach getArrivalCurbApproach() {
    // Arrival and departure curb approaches are read-only here; only the general curb approach has
    // a setter.
    return CoreCurbApproach.fromValue(nativeGetArrivalCurbApproach(getHandle()));
  }

  private static native int nativeGetArrivalCurbApproach(long pointer);

  public CoreDateTime getArrivalTime() {
    // Each call passes the handle returned now to the CoreDateTime factory rather than caching a
    // wrapper.
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetArrivalTime(getHandle()));
  }

  private static native long nativeGetArrivalTime(long pointer);

  public double getArrivalTimeShift() {
    return nativeGetArrivalTimeShift(getHandle());
  }

  private static native double nativeGetArrivalTimeShift(long pointer);

  public double getCumulativeCost(String costAttributeName) {
    // Keyed by cost attribute name like getAddedCost, but there is no matching setter.
    return nativeGetCumulativeCost(getHandle(), costAttributeName);
  }

  private static native double nativeGetCumulativeCost(long pointer, String costAttributeName);

  public CoreCurbApproach getCurbApproach() {
    return CoreCurbApproach.fromValue(nativeGetCurbApproach(getHandle()));
  }

  private static native int nativeGetCurbApproach(long pointer);

  public void setCurbApproach(CoreCurbApproach curbApproach) {
    // A null approach throws NullPointerException from getValue before native code is reached.
    nativeSetCurbApproach(getHandle(), curbApproach.getValue());
  }

  private static native void nativeSetCurbApproach(long pointer, int curbApproach);

  public double getCurrentBearing() {
    return nativeGetCurrentBearing(getHandle());
  }

  private static native double nativeGetCurrentBearing(long pointer);

  public void setCurrentBearing(double currentBearing) {
    // The bearing is passed to native code unchanged; no range check is made in Java.
    nativeSetCurrentBearing(getHandle(), currentBearing);
  }

  private static native void nativeSetCurrentBearing(long pointer, double currentBearingNative);

  public double getCurrentBearingTolerance() {
    return nativeGetCurrentBearingTolerance(getHandle());
  }

  private static native double nativeGetCurrentBearingTolerance(long pointer);

  public void setCurrentBearingTolerance(double currentBearingTolerance) {
    nativeSetCurrentBearingTolerance(getHandle(), currentBearingTolerance);
  }

  private static native void nativeSetCurrentBearingTolerance(long pointer, double currentBearingToleranceNative);

  public CoreCurbApproach getDepartureCurbApproach() {
    return CoreCurbApproach.fromValue(nativeGetDepartureCurbApproach(getHandle()));
  }

  private static native int nativeGetDepartureCurbApproach(long pointer);

  public CoreDateTime getDepartureTime() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetDepartureTime(getHandle()));
  }

  private static native long nativeGetDepartureTime(long pointer);

  public double getDepartureTimeShift() {
    return nativeGetDepartureTimeShift(getHandle());
  }

  private static native double nativeGetDepartureTimeShift(long pointer);

  public double getDistanceToNetworkLocation() {
    return nativeGetDistanceToNetworkLocation(getHandle());
  }

  private static native double nativeGetDistanceToNetworkLocation(long pointer);

  public CorePoint getGeometry() {
    return CorePoint.createCorePointFromHandle(nativeGetGeometry(getHandle()));
  }

  private static native long nativeGetGeometry(long pointer);

  public void setGeometry(CorePoint geometry) {
    // A null point is sent as handle 0; the same null-to-0 rule applies to the network location
    // and time window setters.
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
  }

  private static native void nativeSetGeometry(long pointer, long geometryNative);

  public CoreLocationStatus getLocationStatus() {
    return CoreLocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
  }

  private static native int nativeGetLocationStatus(long pointer);

  public String getName() {
    byte[] stringNative = nativeGetName(getHandle());
    // A null byte array from native code becomes a null name; otherwise the bytes are decoded as
    // UTF-8.
    String ret = stringNative != null ? new String(stringNative, StandardCharsets.UTF_8) : null;
    return ret;
  }

  private static native byte[] nativeGetName(long pointer);

  public void setName(String name) {
    // The Java string is passed straight to native code; only reading does explicit UTF-8
    // decoding.
    nativeSetName(getHandle(), name);
  }

  private static native void nativeSetName(long pointer, String nameNative);

  public double getNavigationLatency() {
    return nativeGetNavigationLatency(getHandle());
  }

  private static native double nativeGetNavigationLatency(long pointer);

  public void setNavigationLatency(double navigationLatency) {
    // Latency and speed are plain doubles sent through without conversion or checks.
    nativeSetNavigationLatency(getHandle(), navigationLatency);
  }

  private static native void nativeSetNavigationLatency(long pointer, double navigationLatencyNative);

  public double getNavigationSpeed() {
    return nativeGetNavigationSpeed(getHandle());
  }

  private static native double nativeGetNavigationSpeed(long pointer);

  public void setNavigationSpeed(double navigationSpeed) {
    nativeSetNavigationSpeed(getHandle(), navigationSpeed);
  }

  private static native void nativeSetNavigationSpeed(long pointer, double navigationSpeedNative);

  public CoreNetworkLocation getNetworkLocation() {
    return CoreNetworkLocation.createCoreNetworkLocationFromHandle(nativeGetNetworkLocation(getHandle()));
  }

  private static native long nativeGetNetworkLocation(long pointer);

  public void setNetworkLocation(CoreNetworkLocation networkLocation) {
    nativeSetNetworkLocation(getHandle(), networkLocation != null ? networkLocation.getHandle() : 0);
  }

  private static native void nativeSetNetworkLocation(long pointer, long networkLocationNative);

  public String getRouteName() {
    byte[] stringNative = nativeGetRouteName(getHandle());
    // Decoded the same way as getName, with a null array kept as a null string.
    String ret = stringNative != null ? new String(stringNative, StandardCharsets.UTF_8) : null;
    return ret;
  }

  private static native byte[] nativeGetRouteName(long pointer);

  public void setRouteName(String routeName) {
    nativeSetRouteName(getHandle(), routeName);
  }

  private static native void nativeSetRouteName(long pointer, String routeNameNative);

  public int getSequence() {
    // Sequence is read-only from Java, unlike stopId, which has a setter.
    return nativeGetSequence(getHandle());
  }

  private static native int nativeGetSequence(long pointer);

  public int getStopId() {
    return nativeGetStopId(getHandle());
  }

  private static native int nativeGetStopId(long pointer);

  public void setStopId(int stopId) {
    nativeSetStopId(getHandle(), stopId);
  }

  private static native void nativeSetStopId(long pointer, int stopIdNative);

  public CoreStopType getStopType() {
    // The native integer is mapped with CoreStopType.fromValue, so a code outside 0 to 2 throws
    // UnsupportedOperationException.
    return CoreStopType.fromValue(nativeGetStopType(getHandle()));
  }

  private static native int nativeGetStopType(long pointer);

  public void setStopType(CoreStopType stopType) {
    // A null stop type throws NullPointerException; otherwise its code is sent, for example 1 for
    // WAYPOINT.
    nativeSetStopType(getHandle(), stopType.getValue());
  }

  private static native void nativeSetStopType(long pointer, int stopTypeNative);

  public CoreDateTime getTimeWindowEnd() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetTimeWindowEnd(getHandle()));
  }

  private static native long nativeGetTimeWindowEnd(long pointer);

  public void setTimeWindowEnd(CoreDateTime timeWindowEnd) {
    // Start and end of the time window are set independently; this setter does not compare them.
    nativeSetTimeWindowEnd(getHandle(), timeWindowEnd != null ? timeWindowEnd.getHandle() : 0);
  }

  private static native void nativeSetTimeWindowEnd(long pointer, long timeWindowEndNative);

  public CoreDateTime getTimeWindowStart() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetTimeWindowStart(getHandle()));
  }

  private static native long nativeGetTimeWindowStart(long pointer);

  public void setTimeWindowStart(CoreDateTime timeWindowStart) {
    nativeSetTimeWindowStart(getHandle(), timeWindowStart != null ? timeWindowStart.getHandle() : 0);
  }

  private static native void nativeSetTimeWindowStart(long pointer, long timeWindowStartNative);

  public double getViolationTime() {
    // Violation and wait times have no setters in this class.
    return nativeGetViolationTime(getHandle());
  }

  private static native double nativeGetViolationTime(long pointer);

  public double getWaitTime() {
    return nativeGetWaitTime(getHandle());
  }

  private static native double nativeGetWaitTime(long pointer);

  /**
   * Creates a new instance using the point geometry.
   *
   * @param geometry
   */
  public CoreStop(CorePoint geometry) {
    // The point's handle, or 0 for null, is the only input; the wrapper then owns the native stop
    // created from it.
    mHandle = nativeCreateWithPoint(geometry != null ? geometry.getHandle() : 0);
  }

  private static native long nativeCreateWithPoint(long geometry);
}
