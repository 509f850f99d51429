package com.sytenix.internal.jni;

/**
 * Layer property that indicates support for wrap-around when enabled within a Map or Scene.
 */
public enum CoreWrapAroundMode {
    /**
     * Enables wrap-around, only if a layer supports wrap-around.
     * */
    ENABLEDWHENSUPPORTED(0),
    /**
     * Disables wrap-around for all layers if wrap-around is disabled on a Map or Scene.
     */
    DISABLED(1),
    /**
     * Closes the constant list so that fields and methods can follow.
     */
    ;

    /**
     * These integers are the values exchanged with native code. Changing them breaks fromValue and
     * getValue.
     */
    private final int mValue;

    private CoreWrapAroundMode(int value) {
        this.mValue = value;
    }

    /**
     * @return the integer value of this enum
     */
    public int getValue() {
        return mValue;
    }

    /**
     * Linear search over values(). A value with no matching constant throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreWrapAroundMode fromValue(int value) {
        CoreWrapAroundMode retType = null;
        CoreWrapAroundMode[] values = values();
        for (CoreWrapAroundMode match : values) {
            if (value == match.getValue()) {
                retType = match;
                break;
            }
        }
        if (retType != null) {
            return retType;
        } else {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreWrapAroundMode.values()");
        }
    }
}
