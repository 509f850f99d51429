package com.sytenix.internal.jni;

/**
 * Defines how the attribute field used for renderer's visualization values are normalized.
 */
public enum CoreRendererNormalizationType {
    /**
     * Defines normalization based on the field defined by NormalizationField.
        */
    BYFIELD(0),
    
    /**
     * Defines logarithmic normalization.
        */
    BYLOG(1),
    
    /**
     * Defines normalization based on the total count as defined by NormalizationTotal.
        */
    BYPERCENTOFTOTAL(2),
    
    /**
     * Specifies no normalization.
        */
    NONE(3)
    
    ;

    /**
     * NONE is code 3, not 0; a code of 0 means BYFIELD.
     */
    private final int mValue;

    CoreRendererNormalizationType(int value) {
        mValue = value;
    }

    /**
     * Converts integer values to enum types.
     */
    public static CoreRendererNormalizationType fromValue(int value) {
        CoreRendererNormalizationType enumVal = null;
        // Scan over four constants: fromValue(3) returns NONE and fromValue(4) throws
        // UnsupportedOperationException.
        for (CoreRendererNormalizationType s: CoreRendererNormalizationType.values()) {
            if (value == s.getValue()) {
                enumVal = s;
                break;
            }
        }
        if (enumVal == null) {
            throw new UnsupportedOperationException(String.format("Value %s not found in %s.values()", value, CoreRendererNormalizationType.class.getSimpleName()));
        }
        return enumVal;
    }

    /**
     * Converts enum types to integer values.
     */
    public int getValue() { return mValue; }
}
