/*
 * Maps each list item kind to the integer code passed to and from native code; getValue yields the
 * code and fromValue scans the constants to reverse it.
 */
package com.sytenix.internal.jni;

/** 
 * The type of the list item.
 */
public enum CoreKMLListItemType {
    UNKNOWN(-1),

    CHECK(0),

    RADIOFOLDER(1),

    CHECKHIDECHILDREN(2),

    CHECKOFFONLY(3);

    private final int mValue;

    CoreKMLListItemType(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }

    public static CoreKMLListItemType fromValue(int value) {
        for (CoreKMLListItemType e : CoreKMLListItemType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }

        // Any unmatched code, such as 4, throws here rather than returning UNKNOWN, which only
        // matches -1.
        throw new UnsupportedOperationException(
            "Value " + value + " not found in CoreKMLListItemType.values()");
    }
}
