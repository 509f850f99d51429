package com.sytenix.internal.jni;

/**
 Enumeration of AreaUnits for unit conversion.
 */
public enum CoreAreaUnitId {

    // -- The area unit is none of the units below.
    OTHER(0),
    // -- hectares.
    HECTARES(109401),
    // -- acres.
    ACRES(109402),
    // -- square meters.
    SQUAREMETERS(109404),
    // -- square feet.
    SQUAREFEET(109405),
    // -- square kilometers.
    SQUAREKILOMETERS(109414),
    // -- square miles.
    SQUAREMILES(109439),
    // -- square yards.
    SQUAREYARDS(109442),
    // -- square decimeters.
    SQUAREDECIMETERS(109450),
    // -- square centimeters.
    SQUARECENTIMETERS(109451),
    // -- square millimeters.
    SQUAREMILLIMETERS(109452);

    /**
     * The codes are not contiguous, so fromValue must search by code rather than index by ordinal.
     */
    private final int mValue;
    CoreAreaUnitId(int value) {
        mValue = value;
    }

    /**
     Returns the CoreAreaUnitId for the given value

     @param value The value to get the CoreAreaUnitId for
     @return The CoreAreaUnitId for the value
     @exception java.lang.UnsupportedOperationException If no value matches the given value
     */
    public static CoreAreaUnitId fromValue(int value) {
        CoreAreaUnitId returnVal = null;
        CoreAreaUnitId[] values = CoreAreaUnitId.values();
        for (CoreAreaUnitId v: values) {
            if (value == v.mValue) {
                returnVal = v;
                break;
            }
        }
        // Gaps in the numbering are rejected too: 109403 lies between ACRES and SQUAREMETERS, has
        // no constant, and throws UnsupportedOperationException. Since OTHER is 0, a value of 0
        // maps to OTHER, not to an error.
        if (returnVal == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreAreaUnitId.values()");
        }
        return returnVal;
    }

    /**
     Gets the int equivalent of the CoreAreaUnitId

     @return The int equivalent of the CoreAreaUnitId
     */
    public int getValue() {
        return mValue;
    }

} /* END CoreAreaUnitId ENUM */
