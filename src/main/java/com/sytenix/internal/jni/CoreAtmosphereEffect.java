package com.sytenix.internal.jni;

/**
 The atmosphere effect to simulate.
 */
public enum CoreAtmosphereEffect {

    // Do not simulate the atmosphere.
    NONE(0),
    // Simulate the atmosphere only on the horizon.
    HORIZONONLY(1),
    // Simulate the atmosphere realistically.
    REALISTIC(2);

    /**
     * Codes 0 to 2 match the declaration order, but fromValue compares stored codes, so the
     * mapping survives reordering. A value of 3, or any other unmatched value, throws
     * UnsupportedOperationException instead of returning null.
     */
    private final int mValue;
    CoreAtmosphereEffect(int value) {
        mValue = value;
    }

    /**
     Returns the CoreAtmosphereEffect for the given value

     @param value The value to get the CoreAtmosphereEffect for
     @return The CoreAtmosphereEffect for the value
     @exception java.lang.UnsupportedOperationException If no value matches the given value
     */
    public static CoreAtmosphereEffect fromValue(int value) {
        CoreAtmosphereEffect returnVal = null;
        CoreAtmosphereEffect[] values = CoreAtmosphereEffect.values();
        for (CoreAtmosphereEffect v: values) {
            if (value == v.mValue) {
                returnVal = v;
                break;
            }
        }
        if (returnVal == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreAtmosphereEffect.values()");
        }
        return returnVal;
    }

    /**
     Gets the int equivalent of the CoreAtmosphereEffect

     @return The int equivalent of the CoreAtmosphereEffect
     */
    public int getValue() {
        return mValue;
    }

} /* END CoreAtmosphereEffect ENUM */
