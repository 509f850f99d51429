/*
 * Maps integer relationship constraint violation codes from native code to enum constants, where 0
 * means NONE.
 */
package com.sytenix.internal.jni;

public enum CoreRelationshipConstraintViolationType {
	NONE(0),
	CARDINALITY(1),
	ORPHANED(2);

	private final int mValue;

	CoreRelationshipConstraintViolationType(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * Returns the constant with the matching code: fromValue(2) gives ORPHANED, while an unlisted
	 * code such as -1 or 3 throws UnsupportedOperationException instead of returning null.
	 */
	public static CoreRelationshipConstraintViolationType fromValue(int value) {
		CoreRelationshipConstraintViolationType result = null;
		for (final CoreRelationshipConstraintViolationType e : CoreRelationshipConstraintViolationType.values()) {
			if (value == e.getValue()) {
				result = e;
				break;
			}
		}
		if (result == null) {
			throw new UnsupportedOperationException(java.lang.String.format("Value %s not found in CoreRelationshipConstraintViolationType.values()", value));
		} else {
			return result;
		}
	}
}
