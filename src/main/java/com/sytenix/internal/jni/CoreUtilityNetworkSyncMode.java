/*
 * Maps the three native sync mode codes, 0 to 2, to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityNetworkSyncMode
{
    NONE(0),
    SYNCSYSTEMTABLES(1),
    SYNCSYSTEMANDTOPOLOGYTABLES(2);

    private final int mValue;

    private CoreUtilityNetworkSyncMode (int value) {
        mValue = value;
    }

    /**
     * fromValue(0) returns NONE, not null. A code such as 3 throws UnsupportedOperationException.
     */
    public static CoreUtilityNetworkSyncMode fromValue(int value) {
        CoreUtilityNetworkSyncMode enumeration = null;
        for (CoreUtilityNetworkSyncMode e : values()) {
            if (value == e.mValue) {
                enumeration = e;
                break;
            }
        }
        if (enumeration == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkSyncMode.values()");
        return enumeration;
    }

    public int getValue() {
        return mValue;
    }
}
