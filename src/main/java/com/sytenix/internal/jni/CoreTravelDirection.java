package com.sytenix.internal.jni;

/*!
*  
*  Controls the direction in which drive time cutoffs are calculated for each facility location.
*/
public enum CoreTravelDirection {
	/*!
	* Compute each cutoff from the facility outward.
	*
	*/
	FROMFACILITY(0),
	/*!
	* Compute each cutoff towards the facility.
	*
	*/
	TOFACILITY(1);

	private final int mValue;

    CoreTravelDirection(int value) {
        mValue = value;
    }

    /**
     * Linear search over the constants. A value with no match throws UnsupportedOperationException
     * instead of returning null.
     */
    public static CoreTravelDirection fromValue(int value) {
        CoreTravelDirection type = null;
        for (CoreTravelDirection enumValue : CoreTravelDirection.values()) {
            if (value == enumValue.mValue) {
                type = enumValue;
                break;
            }
        }

        if (type == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreTravelDirection.values()");
        }

        return type;
    }

    /**
     * The integer handed to native code: 0 for FROMFACILITY, 1 for TOFACILITY.
     */
    public int getValue() {
        return mValue;
    }
}
