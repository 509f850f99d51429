package com.sytenix.internal.jni;

/*!
 * An enum used to control the display of easting and northing label units for USNG.
*/
public enum CoreUSNGGridLabelUnit {
	/*!
	* Display the USNG label units in kilometers or meters; display square kilometers after the square brackets.
	*
	*/
	KILOMETERSMETERS(0),
	/*!
	* Display the USNG label units in meters.
	*
	*/
	METERS(1);

	/**
	 * Values are given explicitly, so reordering the constants does not change the numbers native
	 * code receives.
	 */
	private final int mValue;

    CoreUSNGGridLabelUnit(int value) {
        mValue = value;
    }

    /**
     * Linear search over the constants. A value with no match throws UnsupportedOperationException
     * and never returns null.
     */
    public static CoreUSNGGridLabelUnit fromValue(int value) {
        CoreUSNGGridLabelUnit type = null;
        for (CoreUSNGGridLabelUnit enumValue : CoreUSNGGridLabelUnit.values()) {
            if (value == enumValue.mValue) {
                type = enumValue;
                break;
            }
        }

        if (type == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUSNGGridLabelUnit.values()");
        }

        return type;
    }

    /**
     * The integer handed to native code: 0 for KILOMETERSMETERS, 1 for METERS.
     */
    public int getValue() {
        return mValue;
    }
}
