/*
 * Wraps a native area unit so Java code can build one from an id or a linear unit and convert area
 * values through it. Every query passes this object's handle to a static native method, and the
 * no-argument constructor leaves the handle untouched until a factory or another constructor sets
 * it.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native area unit, a kind of unit.
 */
public class CoreAreaUnit extends CoreUnit {

  public CoreAreaUnit() {
  }

  public CoreAreaUnit(CoreAreaUnitId areaUnitId) {
    // The enum is sent as its int value, so a null id throws NullPointerException before any
    // native call is made.
    mHandle = nativeCreateWithAreaUnitId(areaUnitId.getValue());
  }

  public CoreAreaUnit(CoreLinearUnit linearUnit) {
    // A null linear unit is passed to native code as handle 0 rather than raising an error in
    // Java.
    mHandle = nativeCreateWithLinearUnit(linearUnit != null ? linearUnit.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreAreaUnit createCoreAreaUnitFromHandle(long handle) {
    CoreAreaUnit result = null;
    if (handle != 0) {
      result = new CoreAreaUnit();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreUnit.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double convertFrom(CoreAreaUnit areaUnit, double area) {
    // This unit's handle and the other unit's handle (0 when the other unit is null) go to native
    // code together with the value.
    return nativeConvertFrom(getHandle(), areaUnit != null ? areaUnit.getHandle() : 0, area);
  }

  public double convertTo(CoreAreaUnit areaUnit, double area) {
    return nativeConvertTo(getHandle(), areaUnit != null ? areaUnit.getHandle() : 0, area);
  }

  public double fromSquareMeters(double area) {
    return nativeFromSquareMeters(getHandle(), area);
  }

  public CoreAreaUnitId getAreaUnitId() {
    // The int from native code is mapped back to the enum through fromValue.
    return CoreAreaUnitId.fromValue(nativeGetAreaUnitId(getHandle()));
  }

  public double toSquareMeters(double area) {
    return nativeToSquareMeters(getHandle(), area);
  }

  private static native double nativeConvertFrom(long handle, long areaUnit, double area);
  private static native double nativeConvertTo(long handle, long areaUnit, double area);
  private static native long nativeCreateWithAreaUnitId(int areaUnitId);
  private static native long nativeCreateWithLinearUnit(long linearUnit);
  private static native double nativeFromSquareMeters(long handle, double area);
  private static native int nativeGetAreaUnitId(long handle);
  private static native double nativeToSquareMeters(long handle, double area);
}
