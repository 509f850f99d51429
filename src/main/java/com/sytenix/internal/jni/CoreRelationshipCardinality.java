/*
 * Maps integer relationship cardinality codes from native code to enum constants, with -1 reserved
 * for UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CoreRelationshipCardinality {
	UNKNOWN(-1),
	MANYTOMANY(0),
	ONETOMANY(1),
	ONETOONE(2);

	private final int mValue;

	CoreRelationshipCardinality(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * Scans all four constants: fromValue(1) gives ONETOMANY and -1 gives UNKNOWN, while a code
	 * such as 3 throws UnsupportedOperationException.
	 */
	public static CoreRelationshipCardinality fromValue(int value) {
		CoreRelationshipCardinality result = null;
		for (final CoreRelationshipCardinality e : CoreRelationshipCardinality.values()) {
			if (value == e.getValue()) {
				result = e;
				break;
			}
		}
		if (result == null) {
			throw new UnsupportedOperationException(java.lang.String.format("Value %s not found in CoreRelationshipCardinality.values()", value));
		} else {
			return result;
		}
	}
}
