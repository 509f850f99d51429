/*
 * Maps the integer codes for time units used by native code to enum constants and back; after
 * UNKNOWN, the codes follow the alphabetical order of the names.
 */
package com.sytenix.internal.jni;

public enum CoreTimeUnit {
    UNKNOWN(-1),
    CENTURIES(0),
    DAYS(1),
    DECADES(2),
    HOURS(3),
    MILLISECONDS(4),
    MINUTES(5),
    MONTHS(6),
    SECONDS(7),
    WEEKS(8),
    YEARS(9);

    private final int mValue;

    CoreTimeUnit(int value) {
        this.mValue = value;
    }

    /**
     * Scans values() linearly; for example, 7 gives SECONDS, while 10 or -2 throws
     * UnsupportedOperationException.
     */
    public static CoreTimeUnit fromValue(int value) {
        CoreTimeUnit item = null;
        for (final CoreTimeUnit x : CoreTimeUnit.values()) {
            if (value == x.mValue) {
                item = x;
                break;
            }
        }
        if (item == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreTimeUnit.values()");
        return item;
    }

    public int getValue() {
        return mValue;
    }
}
