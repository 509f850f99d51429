package com.sytenix.internal.jni;

/*!
 *  An enum used to control which symbols the class uses when parsing UTM and generating the result string.
 */
public enum CoreUTMConversionMode {
	/*!
	*  The UTM class will use latitude band indicators for both input and output.
	*
	*/
	LATITUDEBANDINDICATORS(0),
	/*!
	 * The UTM class will use N or S for input strings and will generate output strings with N or S.
	 */
	NORTHSOUTHINDICATORS(1);

	/**
	 * Values are given explicitly, so reordering the constants does not change the numbers native
	 * code receives.
	 */
	private final int mValue;

    CoreUTMConversionMode(int value) {
        mValue = value;
    }

    /**
     * Linear search over the constants. An unknown value throws UnsupportedOperationException
     * rather than returning null.
     */
    public static CoreUTMConversionMode fromValue(int value) {
        CoreUTMConversionMode type = null;
        for (CoreUTMConversionMode enumValue : CoreUTMConversionMode.values()) {
            if (value == enumValue.mValue) {
                type = enumValue;
                break;
            }
        }

        if (type == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUTMConversionMode.values()");
        }

        return type;
    }

    /**
     * The integer handed to native code: 0 for LATITUDEBANDINDICATORS, 1 for NORTHSOUTHINDICATORS.
     */
    public int getValue() {
        return mValue;
    }
}
