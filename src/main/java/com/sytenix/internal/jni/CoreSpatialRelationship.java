/*
 * Assigns each spatial query operator an integer code. fromValue recovers the operator from a code
 * by a linear search of values().
 */
package com.sytenix.internal.jni;

/**
 * Spatial relationship specifies the spatial query operator.
 */
public enum CoreSpatialRelationship {
	
	/**
	 * UNKNOWN takes -1 while the operators run from 0 to 10. So fromValue(9) gives
	 * ENVELOPEINTERSECTS, and fromValue(11) throws UnsupportedOperationException.
	 */
	UNKNOWN(-1),
	RELATE(0),
	EQUALS(1),
	DISJOINT(2),
	INTERSECTS(3),
	TOUCHES(4),
	CROSSES(5),
	WITHIN(6),
	CONTAINS(7),
	OVERLAPS(8),
	ENVELOPEINTERSECTS(9),
	INDEXINTERSECTS(10),

	;
	
    private final int mValue;

    CoreSpatialRelationship(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static CoreSpatialRelationship fromValue(int value) {
        for (CoreSpatialRelationship type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSpatialRelationship.values()");
    }
}
