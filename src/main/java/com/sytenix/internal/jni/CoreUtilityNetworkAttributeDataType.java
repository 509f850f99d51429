/*
 * Maps the integer codes that native code uses for network attribute data types to enum constants
 * and back: getValue gives the code to send, and fromValue turns a returned code into a constant.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityNetworkAttributeDataType
{
    INTEGER(0),
    FLOAT(1),
    DOUBLE(2),
    BOOLEAN(3);

    private final int mValue;

    private CoreUtilityNetworkAttributeDataType (int value) {
        mValue = value;
    }

    /**
     * Linear search over values(). For example, fromValue(2) returns DOUBLE, while a code with no
     * constant, such as 4, throws UnsupportedOperationException rather than returning null.
     */
    public static CoreUtilityNetworkAttributeDataType fromValue(int value) {
        CoreUtilityNetworkAttributeDataType enumeration = null;
        for (CoreUtilityNetworkAttributeDataType e : values()) {
            if (value == e.mValue) {
                enumeration = e;
                break;
            }
        }
        if (enumeration == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkAttributeDataType.values()");
        return enumeration;
    }

    public int getValue() {
        return mValue;
    }
}
