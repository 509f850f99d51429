package com.sytenix.internal.jni;

/**
 * Defines the mapping between data values and corresponding symbols for a Graduated colors or a Graduated symbols renderer
 */
public enum CoreRendererClassificationMethod {
    /**
     * Defines classification ranges based on thresholds that are constructed on a user-defined interval.
        */
    DEFINEDINTERVAL(0),
    
    /**
     * Defines classification ranges of equal interval for each class (.i.e the difference between low and high threshold values for each class  are equal)
        */
    EQUALINTERVAL(1),
    
    /**
     * Defines classification ranges based on intervals where the thresholds form a geometric series.
        */
    GEOMETRICALINTERVAL(2),
    
    /**
     * Defines classification ranges based on natural groupings inherent in the data. Class breaks are identified that best group similar values and that maximize the differences between classes.
        */
    NATURALBREAKS(3),
    
    /**
     * Defines classification ranges based on an equal number of features for each interval
        */
    QUANTILE(4),
    
    /**
     * Defines classification ranges based on the mean value and the standard deviation with a standard distribution for the data.
        */
    STANDARDDEVIATION(5),
    
    /**
     * Defines classification ranges based on manual thresholds.
        */
    MANUAL(6)
    
    ;

    /**
     * Code exchanged with the native side. Codes are set explicitly, so they run 0 to 6 here, and
     * reordering the constants would not change them, but renumbering one would.
     */
    private final int mValue;

    CoreRendererClassificationMethod(int value) {
        mValue = value;
    }

    /**
     * Converts integer values to enum types.
     */
    public static CoreRendererClassificationMethod fromValue(int value) {
        CoreRendererClassificationMethod enumVal = null;
        // fromValue(4) returns QUANTILE. This enum has no UNKNOWN constant, so anything outside 0
        // to 6, such as -1 or 7, throws UnsupportedOperationException.
        for (CoreRendererClassificationMethod s: CoreRendererClassificationMethod.values()) {
            if (value == s.getValue()) {
                enumVal = s;
                break;
            }
        }
        if (enumVal == null) {
            throw new UnsupportedOperationException(String.format("Value %s not found in %s.values()", value, CoreRendererClassificationMethod.class.getSimpleName()));
        }
        return enumVal;
    }

    /**
     * Converts enum types to integer values.
     */
    public int getValue() { return mValue; }
}
