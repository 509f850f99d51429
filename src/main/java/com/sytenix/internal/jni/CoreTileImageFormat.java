/*
 * Maps the integer codes for tile image formats exchanged with native code to enum constants and
 * back.
 */
package com.sytenix.internal.jni;

public enum CoreTileImageFormat {
    UNKNOWN(-1),
    PNG(0),
    PNG8(1),
    PNG24(2),
    PNG32(3),
    JPG(4),
    MIXED(5),
    LERC(6);

    private final int mValue;

    CoreTileImageFormat(int value) {
        this.mValue = value;
    }

    /**
     * Scans values() linearly; for example, 4 gives JPG, -1 gives UNKNOWN, and 7 throws
     * UnsupportedOperationException.
     */
    public static CoreTileImageFormat fromValue(int value) {
        CoreTileImageFormat item = null;
        for (final CoreTileImageFormat x : CoreTileImageFormat.values()) {
            if (value == x.mValue) {
                item = x;
                break;
            }
        }
        if (item == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreTileImageFormat.values()");
        return item;
    }

    public int getValue() {
        return mValue;
    }
}
