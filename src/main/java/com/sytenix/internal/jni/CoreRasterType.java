/*
 * Maps integer raster type codes from native code to enum constants, with -1 standing for UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CoreRasterType {
	UNKNOWN(-1),
	RASTER(0),
	MOSAICDATASETRASTER(1),
	GEOPACKAGERASTER(2),
	IMAGESERVICERASTER(3);

	private final int mValue;

	CoreRasterType(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * -1 matches UNKNOWN and is returned normally; only codes outside -1 through 3, such as 4,
	 * throw UnsupportedOperationException.
	 */
	public static CoreRasterType fromValue(int value) {
		CoreRasterType result = null;
		for (final CoreRasterType e : CoreRasterType.values()) {
			if (value == e.getValue()) {
				result = e;
				break;
			}
		}
		if (result == null) {
			throw new UnsupportedOperationException(java.lang.String.format("Value %s not found in CoreRasterType.values()", value));
		} else {
			return result;
		}
	}
}
