package com.sytenix.internal.jni;

/**
 The possible return types from an Arcade expression.

 For more detail, refer to the CoreArcadeExpression return type.
 */
public enum CoreArcadeExpressionReturnType {

    /**
     * The integer codes are what cross to native code. getValue and fromValue follow these
     * numbers, not the declaration order, so each code must match the native numbering.
     */
    AUTOMATIC(0),
    // Returns a number value.
    NUMBER(1),
    // Returns a string value.
    STRING(2),
    // Returns a list of keys and values.
    DICTIONARY(3),
    // Can return any type.
    ANY(4),
    // Returns a Boolean.
    BOOLEAN(5);

    private final int mValue;
    CoreArcadeExpressionReturnType(int value) {
        mValue = value;
    }

    /**
     Returns the CoreArcadeExpressionReturnType for the given value

     @param value The value to get the CoreArcadeExpressionReturnType for
     @return The CoreArcadeExpressionReturnType for the value
     @exception java.lang.UnsupportedOperationException If no value matches the given value
     */
    public static CoreArcadeExpressionReturnType fromValue(int value) {
        CoreArcadeExpressionReturnType returnVal = null;
        CoreArcadeExpressionReturnType[] values = CoreArcadeExpressionReturnType.values();
        for (CoreArcadeExpressionReturnType v: values) {
            // A linear scan over six constants. Any value outside 0 to 5, such as 6, ends in
            // UnsupportedOperationException rather than null.
            if (value == v.mValue) {
                returnVal = v;
                break;
            }
        }
        if (returnVal == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreArcadeExpressionReturnType.values()");
        }
        return returnVal;
    }

    /**
     Gets the int equivalent of the CoreArcadeExpressionReturnType

     @return The int equivalent of the CoreArcadeExpressionReturnType
     */
    public int getValue() {
        return mValue;
    }

} /* END CoreArcadeExpressionReturnType ENUM */
