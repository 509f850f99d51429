package com.sytenix.internal.jni;

/**
 The possible profiles supported by an Arcade expression.
 */
public enum CoreArcadeProfile {

    /**
     * Codes run contiguously from 0 to 25 and match the declaration order. fromValue compares
     * codes, though, so reordering the constants is harmless as long as each code stays fixed.
     */
    RESTRICTED(0),
    UNRESTRICTED(1),
    ALIAS(2),
    ATTRIBUTERULECALCULATION(3),
    ATTRIBUTERULECONSTRAINT(4),
    ATTRIBUTERULEVALIDATION(5),
    CONSTRAINT(6),
    DASHBOARDFORMATTING(7),
    DASHBOARDDATA(8),
    DICTIONARYRENDERER(9),
    FEATUREZ(10),
    FIELDCALCULATION(11),
    FIELDMAPPING(12),
    GEOANALYTICS(13),
    LABELING(14),
    LAYOUT(15),
    MEASUREVISUALIZATION(16),
    POPUP(17),
    VELOCITY(18),
    VISUALIZATION(19),
    GEOTRIGGERNOTIFICATION(20),
    FORMCALCULATION(21),
    TASK(22),
    POPUPELEMENT(23),
    LOCATIONUPDATECONSTRAINT(24),
    QUICKCAPTURE(25);

    private final int mValue;
    CoreArcadeProfile(int value) {
        mValue = value;
    }

    /**
     Returns the CoreArcadeProfile for the given value

     @param value The value to get the CoreArcadeProfile for
     @return The CoreArcadeProfile for the value
     @exception java.lang.UnsupportedOperationException If no value matches the given value
     */
    public static CoreArcadeProfile fromValue(int value) {
        CoreArcadeProfile returnVal = null;
        CoreArcadeProfile[] values = CoreArcadeProfile.values();
        for (CoreArcadeProfile v: values) {
            if (value == v.mValue) {
                returnVal = v;
                break;
            }
        }
        // Unmatched codes, for example 26 or -1, throw instead of returning null, so callers never
        // receive a null profile.
        if (returnVal == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreArcadeProfile.values()");
        }
        return returnVal;
    }

    /**
     Gets the int equivalent of the CoreArcadeProfile

     @return The int equivalent of the CoreArcadeProfile
     */
    public int getValue() {
        return mValue;
    }

} /* END CoreArcadeProfile ENUM */
