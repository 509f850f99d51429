package com.sytenix.internal.jni;

/**
 * Whether to use the start time as the departure time or arrival time.
 */
public enum CoreStartTimeUsage {
	
	DEPARTURETIME(0),
	ARRIVALTIME(1),
	
	;
	
    private final int mValue;

    CoreStartTimeUsage(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Only 0 and 1 resolve. Any other integer throws UnsupportedOperationException rather than
     * falling back to DEPARTURETIME.
     */
    public static CoreStartTimeUsage fromValue(int value) {
        for (CoreStartTimeUsage type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreStartTimeUsage.values()");
    }
}
