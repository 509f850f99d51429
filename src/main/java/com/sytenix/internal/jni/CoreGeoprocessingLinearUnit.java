/*
 * Holds a distance and its unit as a geoprocessing parameter, keeping both in a native object
 * reached through the inherited handle. The unit can be given as a unit object, a unit id or a
 * geoprocessing unit enum. Enums cross into native code as their int codes and come back through
 * fromValue.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geoprocessing linear unit, a kind of geoprocessing parameter.
 */
public class CoreGeoprocessingLinearUnit extends CoreGeoprocessingParameter {

  public CoreGeoprocessingLinearUnit() {
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingLinearUnit(double distance) {
    mHandle = nativeCreateWithDistance(distance);
  }

  /**
   * A null unit object is sent as handle 0.
   */
  public CoreGeoprocessingLinearUnit(double distance, CoreLinearUnit linearUnit) {
    mHandle = nativeCreateWithDistanceAndLinearUnit(distance, linearUnit != null ? linearUnit.getHandle() : 0);
  }

  /**
   * The id must not be null, because its int code is read with getValue before the native call.
   */
  public CoreGeoprocessingLinearUnit(double distance, CoreLinearUnitId linearUnitId) {
    mHandle = nativeCreateWithDistanceAndLinearUnitId(distance, linearUnitId.getValue());
  }

  /**
   * The enum must not be null for the same reason; only its int code reaches native code.
   */
  public CoreGeoprocessingLinearUnit(double distance, CoreGeoprocessingLinearUnits geoprocessingLinearUnits) {
    mHandle = nativeCreateWithDistanceAndGeoprocessingLinearUnits(distance, geoprocessingLinearUnits.getValue());
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoprocessingLinearUnit createCoreGeoprocessingLinearUnitFromHandle(long handle) {
    CoreGeoprocessingLinearUnit result = null;
    if (handle != 0) {
      // The no-argument constructor here calls nativeCreate, so adopting a handle first allocates
      // a native object that the next lines destroy.
      result = new CoreGeoprocessingLinearUnit();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeoprocessingParameter.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getDistance() {
    return nativeGetDistance(getHandle());
  }

  public CoreLinearUnit getLinearUnit() {
    return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetLinearUnit(getHandle()));
  }

  /**
   * Reads the unit as a native int code and maps it to the enum constant.
   */
  public CoreGeoprocessingLinearUnits getUnit() {
    return CoreGeoprocessingLinearUnits.fromValue(nativeGetUnit(getHandle()));
  }

  public void setDistance(double distance) {
    nativeSetDistance(getHandle(), distance);
  }

  /**
   * unit must not be null; only its int code is passed on.
   */
  public void setUnit(CoreGeoprocessingLinearUnits unit) {
    nativeSetUnit(getHandle(), unit.getValue());
  }

  private static native long nativeCreate();
  private static native long nativeCreateWithDistance(double distance);
  private static native long nativeCreateWithDistanceAndGeoprocessingLinearUnits(double distance, int geoprocessingLinearUnits);
  private static native long nativeCreateWithDistanceAndLinearUnit(double distance, long linearUnit);
  private static native long nativeCreateWithDistanceAndLinearUnitId(double distance, int linearUnitId);
  private static native double nativeGetDistance(long handle);
  private static native long nativeGetLinearUnit(long handle);
  private static native int nativeGetUnit(long handle);
  private static native void nativeSetDistance(long handle, double distance);
  private static native void nativeSetUnit(long handle, int unit);
}
