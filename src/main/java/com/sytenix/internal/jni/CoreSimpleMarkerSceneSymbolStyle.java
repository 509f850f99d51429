/*
 * Pairs each 3D marker shape with a fixed integer code, 0 to 5. getValue gives the code, and
 * fromValue turns a code back into its constant by scanning values().
 */
package com.sytenix.internal.jni;

/**
 * Geometry shape styles for marker symbols.
 */
public enum CoreSimpleMarkerSceneSymbolStyle {
	
	CONE(0),
	CUBE(1),
	CYLINDER(2),
	DIAMOND(3),
	SPHERE(4),
	TETRAHEDRON(5),
	
	;
	
    private final int mValue;

    CoreSimpleMarkerSceneSymbolStyle(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static CoreSimpleMarkerSceneSymbolStyle fromValue(int value) {
        for (CoreSimpleMarkerSceneSymbolStyle type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        // A code with no constant, such as 6 or -1, ends here, so callers get an exception rather
        // than null.
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleMarkerSceneSymbolStyle.values()");
    }
}
