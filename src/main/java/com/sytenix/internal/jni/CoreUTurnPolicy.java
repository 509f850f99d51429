package com.sytenix.internal.jni;

/*!
*   An enum specifies the behavior of a TravelMode at junctions with arcs.
*
*/
public enum CoreUTurnPolicy {
	/*!
	* Vehicles cannot turn around at junctions.
	*
	*/
	NOTALLOWED(0),
	/*!
	* Vehicles can turn around at dead-end junctions only.
	*
	*/
	ALLOWEDATDEADENDS(1),
	/*!
	* Vehicles can turn around at intersections only.
	*
	*/
	ALLOWEDATINTERSECTIONS(2),
	/*!
	* Vehicles can turn around at dead-end junctions and intersections.
	*
	*/
	ALLOWEDATDEADENDSANDINTERSECTIONS(3);

	/**
	 * Values run 0 to 3 and are given explicitly, so constant order does not affect the numbers
	 * exchanged.
	 */
	private final int mValue;

    CoreUTurnPolicy(int value) {
        mValue = value;
    }

    /**
     * Used by CoreTravelMode.getUTurnPolicy. A value outside 0 to 3 throws
     * UnsupportedOperationException, never returns null.
     */
    public static CoreUTurnPolicy fromValue(int value) {
        CoreUTurnPolicy type = null;
        for (CoreUTurnPolicy enumValue : CoreUTurnPolicy.values()) {
            if (value == enumValue.mValue) {
                type = enumValue;
                break;
            }
        }

        if (type == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUTurnPolicy.values()");
        }

        return type;
    }

    /**
     * The integer CoreTravelMode.setUTurnPolicy passes to native code.
     */
    public int getValue() {
        return mValue;
    }
}
