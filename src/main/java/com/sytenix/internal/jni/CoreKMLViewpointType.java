/*
 * Maps native viewpoint type codes to constants: -1 stands for an unknown type, 0 for camera and 1
 * for look-at.
 */
package com.sytenix.internal.jni;

//! An enumeration of KML viewpoint types.
public enum CoreKMLViewpointType {
    UNKNOWN(-1), //! Unknown
    CAMERA(0), //! Camera
    LOOKAT(1); //! Look at

    private final int mValue;

    private CoreKMLViewpointType(int value) {
        mValue = value;
    }

    public static CoreKMLViewpointType fromValue(int value) {
        // Linear scan; for example, fromValue(1) returns LOOKAT and fromValue(2) throws.
        for (CoreKMLViewpointType type : CoreKMLViewpointType.values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLViewpointType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
