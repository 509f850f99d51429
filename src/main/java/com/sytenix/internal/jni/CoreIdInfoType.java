package com.sytenix.internal.jni;

/**
 * The kinds of identification info objects.
 */
public enum CoreIdInfoType
{
    /**
	 * An identification information for undefined class type.
	*/
    UNKNOWN(-1),
    /**
	 * The base Identification Info object.
	*/
    IDINFO(0),
    /**
	 * A sublayer of a map service.
	*/
    MAPSERVICELAYERIDINFO(1),
    /**
	 * A layer in a feature service.
	*/
    FEATURESERVICELAYERIDINFO(2);

    /**
     * Maps a native integer to its constant by linear search. An unlisted value throws
     * UnsupportedOperationException, so this method never returns null.
     */
    public static CoreIdInfoType fromValue(int value) {
        CoreIdInfoType retVal = null;
        for (CoreIdInfoType e : CoreIdInfoType.values()) {
            if (value == e.getValue()) {
                retVal = e;
                break;
            }
        }
        if (retVal == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreIdInfoType.values()");
        }
        return retVal;
    }

    private final int mValue;

    private CoreIdInfoType(int value) {
        mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }
}
