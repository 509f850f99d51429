package com.sytenix.internal.jni;

/**
 * The KML Altitude Mode.
 */
public enum CoreKMLAltitudeMode {
	/**
	 * Unknown KML Altitude Mode.
	 */
	UNKNOWN(-1),
	/**
	 * Clamps altitude of a KML geometry to the ground.
	 */
	CLAMPTOGROUND(0),
	/**
	 * Altitude is specified relative to the ground elevation.
	 */
	RELATIVETOGROUND(1),
	/**
	 * Altitude is specified as an absolute value.
	 */
	ABSOLUTE(2);


	private final int mValue;

	/**
	 * -1 maps to UNKNOWN. Anything outside -1..2 throws UnsupportedOperationException instead of
	 * falling back to UNKNOWN.
	 */
	public static CoreKMLAltitudeMode fromValue(int value) {
		for (CoreKMLAltitudeMode e : values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLAltitudeMode.values()");
	}

	CoreKMLAltitudeMode(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
