/*
 * Enumerates the four native contingent value kinds with codes 0 to 3, which
 * CoreContingentValue.createFromHandle switches on to pick a subclass wrapper. fromValue throws
 * UnsupportedOperationException for any other code, for example 4.
 */
package com.sytenix.internal.jni;

public enum CoreContingentValueType {
    /** Coded contingent value */
    CONTINGENTCODEDVALUE(0),
    /** Range contingent value */
    CONTINGENTRANGEVALUE(1),
    /** Null contingent value */
    CONTINGENTNULLVALUE(2),
    /** Any contingent value */
    CONTINGENTANYVALUE(3);

    private final int mValue;

    private CoreContingentValueType(int value) {
        mValue = value;
    }

    /**
     * Scans the four constants in order; codes are distinct, so the first match is the only match.
     */
    public static CoreContingentValueType fromValue(int value) {
        CoreContingentValueType found = null;
        for (CoreContingentValueType o : CoreContingentValueType.values()) {
            if (value == o.mValue) {
                found = o;
                break;
            }
        }
        if (found == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreContingentValueType.values()");
        }
        return found;
    }

    public int getValue() {
        return mValue;
    }
}
