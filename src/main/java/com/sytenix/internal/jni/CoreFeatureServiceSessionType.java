/*
 * Maps integer codes from the native side to the two session kinds and back, through getValue and
 * the lookup below.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureServiceSessionType
{

     TRANSIENT(0),

     PERSISTENT(1);
    private final int mValue;

    private CoreFeatureServiceSessionType(int value) {
        mValue = value;
    }

    /**
     * Scans every constant, so 1 yields PERSISTENT while 2 throws UnsupportedOperationException.
     */
    public static CoreFeatureServiceSessionType fromValue(int x) {
        for(CoreFeatureServiceSessionType type : CoreFeatureServiceSessionType.values()){
            if(x == type.mValue){
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + x + " not found in CoreFeatureServiceSessionType.values()");
    }

    public int getValue() {
        return mValue;
    }

}
