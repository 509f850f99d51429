/*
 * Maps integer codes used by native code to domain-type constants and back: fromValue scans the
 * constants in order for a matching code, and getValue returns the code each constant holds.
 */
package com.sytenix.internal.jni;

public enum CoreDomainType {
    /**
     * The Unknown domain type.
     */
    UNKNOWN(-1),
    /**
     * The Coded Value domain type.
     */
    CODEDVALUEDOMAIN(0),
    /**
     * The Inherited domain type.
     */
    INHERITEDDOMAIN(1),
    /**
     * The Range domain type.
     */
    RANGEDOMAIN(2);

    private final int mValue;

    private CoreDomainType (int value) {
        mValue = value;
    }

    public static CoreDomainType fromValue (int value) {
        CoreDomainType matchingEnum = null;
        for (CoreDomainType enumValue : CoreDomainType.values()) {
            if (value == enumValue.getValue()) {
                matchingEnum = enumValue;
                break;
            }
        }
        // Any code other than -1, 0, 1 or 2 leaves matchingEnum null and throws, so fromValue(3)
        // fails while fromValue(-1) returns UNKNOWN.
        if (matchingEnum == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDomainType.values()");

        }
        return matchingEnum;
    }

    public int getValue () {
        return mValue;
    }
}
