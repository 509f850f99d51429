/*
 * Lists the value types a pop-up expression may return, keyed by the int code exchanged with
 * native code.
 */
package com.sytenix.internal.jni;

public enum CorePopupExpressionReturnType {

	STRING(0),
	NUMBER(1),
	DICTIONARY(2);

	private final int mValue;
	private CorePopupExpressionReturnType(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * Returns the constant whose code matches. Any value outside 0 to 2 throws
	 * UnsupportedOperationException.
	 */
	public static CorePopupExpressionReturnType fromValue(int value) {
		CorePopupExpressionReturnType result = null;
		for (CorePopupExpressionReturnType type : CorePopupExpressionReturnType.values()) {
			if (value == type.getValue()) {
				result = type;
				break;
			}
		}

		if (result == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CorePopupExpressionReturnType.values()");
		}

		return result;
	}
}
