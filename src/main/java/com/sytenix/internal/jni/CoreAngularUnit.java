package com.sytenix.internal.jni;

/**
 * Java wrapper over a native angular unit, a kind of unit.
 */
public class CoreAngularUnit extends CoreUnit {

  public CoreAngularUnit() {
  }

  public CoreAngularUnit(CoreAngularUnitId angularUnitId) {
    mHandle = nativeCreateWithAngularUnitId(angularUnitId.getValue());
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreAngularUnit createCoreAngularUnitFromHandle(long handle) {
    CoreAngularUnit result = null;
    if (handle != 0) {
      result = new CoreAngularUnit();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreUnit.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double convertFrom(CoreAngularUnit angularUnit, double angle) {
    return nativeConvertFrom(getHandle(), angularUnit != null ? angularUnit.getHandle() : 0, angle);
  }

  public double convertTo(CoreAngularUnit angularUnit, double angle) {
    return nativeConvertTo(getHandle(), angularUnit != null ? angularUnit.getHandle() : 0, angle);
  }

  public double fromRadians(double radians) {
    return nativeFromRadians(getHandle(), radians);
  }

  public CoreAngularUnitId getAngularUnitId() {
    return CoreAngularUnitId.fromValue(nativeGetAngularUnitId(getHandle()));
  }

  public double toRadians(double angle) {
    return nativeToRadians(getHandle(), angle);
  }

  private static native double nativeConvertFrom(long handle, long angularUnit, double angle);
  private static native double nativeConvertTo(long handle, long angularUnit, double angle);
  private static native long nativeCreateWithAngularUnitId(int angularUnitId);
  private static native double nativeFromRadians(long handle, double radians);
  private static native int nativeGetAngularUnitId(long handle);
  private static native double nativeToRadians(long handle, double angle);
}
