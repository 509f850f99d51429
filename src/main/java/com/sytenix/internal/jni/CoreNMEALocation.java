/*
 * Exposes a native NMEA location's readings to Java. Each getter passes the wrapper's handle to
 * one static native method and returns the result in one of three ways: numbers come back as they
 * are, int codes are mapped to enum constants through fromValue, and native handles are wrapped
 * into Java objects by the matching factory. The wrapper holds no state beyond the handle, so
 * every read is answered by the native side.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native nmea location, a kind of location.
 */
public class CoreNMEALocation extends CoreLocation {

  public CoreNMEALocation() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreNMEALocation createCoreNMEALocationFromHandle(long handle) {
    CoreNMEALocation result = null;
    if (handle != 0) {
      // The returned wrapper keeps this handle from now on, so the caller must not release it
      // separately.
      result = new CoreNMEALocation();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLocation.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreNMEAAccuracyType getAccuracyType() {
    // The native accuracy type crosses as an int code, and fromValue turns it into the enum
    // constant.
    return CoreNMEAAccuracyType.fromValue(nativeGetAccuracyType(getHandle()));
  }

  public double getDgpsAge() {
    return nativeGetDgpsAge(getHandle());
  }

  public CoreNMEAFixType getFixType() {
    return CoreNMEAFixType.fromValue(nativeGetFixType(getHandle()));
  }

  public double getGeoidalSeparation() {
    return nativeGetGeoidalSeparation(getHandle());
  }

  public double getHdop() {
    return nativeGetHdop(getHandle());
  }

  public double getHeightAboveGeoid() {
    return nativeGetHeightAboveGeoid(getHandle());
  }

  public double getPdop() {
    return nativeGetPdop(getHandle());
  }

  public CorePoint getReceivedPosition() {
    // The position crosses the boundary as a native handle and is wrapped by the CorePoint factory
    // on each call.
    return CorePoint.createCorePointFromHandle(nativeGetReceivedPosition(getHandle()));
  }

  public int getReferenceStationId() {
    return nativeGetReferenceStationId(getHandle());
  }

  public CoreArray getSatellites() {
    return CoreArray.createFromHandle(nativeGetSatellites(getHandle()));
  }

  public double getVdop() {
    return nativeGetVdop(getHandle());
  }

  /**
   * Enum-valued readings return int codes and object-valued ones return long handles, and the
   * getters above convert them.
   */
  private static native int nativeGetAccuracyType(long handle);
  private static native double nativeGetDgpsAge(long handle);
  private static native int nativeGetFixType(long handle);
  private static native double nativeGetGeoidalSeparation(long handle);
  private static native double nativeGetHdop(long handle);
  private static native double nativeGetHeightAboveGeoid(long handle);
  private static native double nativeGetPdop(long handle);
  private static native long nativeGetReceivedPosition(long handle);
  private static native int nativeGetReferenceStationId(long handle);
  private static native long nativeGetSatellites(long handle);
  private static native double nativeGetVdop(long handle);
}
