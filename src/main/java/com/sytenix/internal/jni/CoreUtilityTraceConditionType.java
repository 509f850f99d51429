package com.sytenix.internal.jni;

/**
 * Represents the different types of trace expression.
 */
public enum CoreUtilityTraceConditionType {
    /**
     * Used for creating conditions that compare a utility network attribute to a value.
     */
    UTILITYNETWORKATTRIBUTECOMPARISON(0),

    /**
     * Used to create a condition that compares categories.
     */
    UTILITYCATEGORYCOMPARISON(1),

    /**
     * Used to create a compound condition that performs a logical AND operation between two
     * conditions.
     */
    UTILITYTRACEANDCONDITION(2),

    /**
     * Used to create a compound condition that performs a logical OR operation between two
     * conditions.
     */
    UTILITYTRACEORCONDITION(3);

    /**
     * The code passed to and read from native methods.
     */
    private final int mValue;

    CoreUtilityTraceConditionType(int value) {
        mValue = value;
    }

    /**
     * Codes start at 0 here, unlike the tier enums, and must match what the native side returns;
     * createFromHandle relies on this lookup, and any unmatched code throws.
     */
    public static CoreUtilityTraceConditionType fromValue(int value) {
        CoreUtilityTraceConditionType found = null;
        for (CoreUtilityTraceConditionType enumValue : CoreUtilityTraceConditionType.values()) {
            if (value == enumValue.mValue) {
                found = enumValue;
                break;
            }
        }
        if (found == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceConditionType.values()");
        }
        return found;
    }

    public int getValue() {
        return mValue;
    }
}
