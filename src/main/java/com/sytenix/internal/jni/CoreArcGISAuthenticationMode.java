/*
 * Maps native integer codes for whether authentication is allowed, required or forbidden to enum
 * constants and back. fromValue returns the constant whose code matches; for example, 1 gives
 * REQUIRED. Any other number throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreArcGISAuthenticationMode {

    ALLOWED(0),
    REQUIRED(1),
    FORBIDDEN(2);

    private final int mValue;

    private CoreArcGISAuthenticationMode(int value) {
        mValue = value;
    }

    public static CoreArcGISAuthenticationMode fromValue(int value) {
        CoreArcGISAuthenticationMode result = null;
        for(CoreArcGISAuthenticationMode item : CoreArcGISAuthenticationMode.values()) {
            if(value == item.mValue) {
                result = item;
                break;
            }
        }
        if(result == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CoreArcGISAuthenticationMode.values()");
        return result;
    }

    public int getValue() {
        return mValue;
    }

}
