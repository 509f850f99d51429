package com.sytenix.internal.jni;

/**
 The type of array.
 */
public enum CoreArrayType {

    // A basic Array of elements.
    ARRAY(0),
    // An ArrayObservable.
    ARRAYOBSERVABLE(1);

    /**
     * Value 1 selects the CoreArrayObservable wrapper in CoreArray.createFromHandle. Any code
     * other than 0 or 1 makes fromValue throw UnsupportedOperationException, so a new native array
     * type needs a constant here and a case in that switch.
     */
    private final int mValue;
    CoreArrayType(int value) {
        mValue = value;
    }

    /**
     Returns the CoreArrayType for the given value

     @param value The value to get the CoreArrayType for
     @return The CoreArrayType for the value
     @exception java.lang.UnsupportedOperationException If no value matches the given value
     */
    public static CoreArrayType fromValue(int value) {
        CoreArrayType returnVal = null;
        CoreArrayType[] values = CoreArrayType.values();
        for (CoreArrayType v: values) {
            if (value == v.mValue) {
                returnVal = v;
                break;
            }
        }
        if (returnVal == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreArrayType.values()");
        }
        return returnVal;
    }

    /**
     Gets the int equivalent of the CoreArrayType

     @return The int equivalent of the CoreArrayType
     */
    public int getValue() {
        return mValue;
    }

} /* END CoreArrayType ENUM */
