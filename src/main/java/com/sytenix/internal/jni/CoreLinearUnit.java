/*
 * Wraps a native linear unit, created from a unit id or derived from an area unit, and converts
 * values through it. fromMeters and toMeters convert relative to meters, while convertFrom and
 * convertTo convert between this unit and another unit; all arithmetic is done in native code
 * using the handle.
 */
package com.sytenix.internal.jni;

public class CoreLinearUnit extends CoreUnit {
	private CoreLinearUnit() {}

	public CoreLinearUnit(CoreLinearUnitId unitId) {
		// A null unitId throws NullPointerException here, unlike the object arguments elsewhere in
		// this class, which are sent as handle 0.
		mHandle = nativeCreate(unitId.getValue());
	}

	private static native long nativeCreate(int unitId);

	public CoreLinearUnit(CoreAreaUnit areaUnit) {
		mHandle = nativeCreateFromAreaUnit(areaUnit != null ? areaUnit.getHandle() : 0);
	}

	private static native long nativeCreateFromAreaUnit(long areaUnit);

	public static CoreLinearUnit createCoreLinearUnitFromHandle(long handle) {
		CoreLinearUnit result = null;

		if (handle != 0) {
			// The private constructor leaves mHandle at 0, so only the supplied handle is stored.
			result = new CoreLinearUnit();
			if (result.mHandle != 0) {
				CoreUnit.nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}

		return result;
	}

	public CoreLinearUnitId getLinearUnitId() {
		// Throws UnsupportedOperationException if native code returns a code not listed in
		// CoreLinearUnitId.
		return CoreLinearUnitId.fromValue(nativeGetLinearUnitId(getHandle()));
	}

	private static native int nativeGetLinearUnitId(long handle);

	public double fromMeters(double meters) {
		return nativeFromMeters(getHandle(), meters);
	}

	private static native double nativeFromMeters(long handle, double meters);

	public double toMeters(double nativeLinearUnit) {
		return nativeToMeters(getHandle(), nativeLinearUnit);
	}

	private static native double nativeToMeters(long handle, double nativeLinearUnit);

	public double convertFrom(CoreLinearUnit fromLinearUnit, double value) {
		return nativeConvertFrom(getHandle(), fromLinearUnit != null ? fromLinearUnit.getHandle() : 0, value);
	}

	private static native double nativeConvertFrom(long handle, long fromLinearUnit, double value);

	public double convertTo(CoreLinearUnit toLinearUnit, double value) {
		return nativeConvertTo(getHandle(), toLinearUnit != null ? toLinearUnit.getHandle() : 0, value);
	}

	private static native double nativeConvertTo(long handle, long toLinearUnit, double value);
}
