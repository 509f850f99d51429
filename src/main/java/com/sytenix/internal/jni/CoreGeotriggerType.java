/*
 * Maps native geotrigger type codes to enum constants. CoreGeotrigger.createFromHandle and
 * getObjectType rely on fromValue to interpret the code.
 */
package com.sytenix.internal.jni;

/**
 * The type of geotrigger.
 */
public enum CoreGeotriggerType {
    /**
     * A fence geotrigger.
     */
    FENCEGEOTRIGGER(0);

    private final int mValue;

    CoreGeotriggerType(int value) {
        mValue = value;
    }

    /**
     * Returns the constant whose code matches, so 0 becomes FENCEGEOTRIGGER. An unmatched code
     * such as 5 throws instead of yielding null.
     */
    public static CoreGeotriggerType fromValue(int value) {
        CoreGeotriggerType returnValue = null;
        for (CoreGeotriggerType candidateValue : CoreGeotriggerType.values()) {
            if (value == candidateValue.mValue) {
                returnValue = candidateValue;
                break;
            }
        }
        if (returnValue == null) {
            throw new UnsupportedOperationException(
                    "Value " + value + " not found in CoreGeotriggerType.values()");
        }
        return returnValue;
    }

    public int getValue() {
        return this.mValue;
    }
}
