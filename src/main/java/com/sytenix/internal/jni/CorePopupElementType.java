/*
 * Maps each pop-up element kind to the int code used by the native layer, with UNKNOWN at -1.
 */
package com.sytenix.internal.jni;

public enum CorePopupElementType {

	UNKNOWN(-1),
	TEXTPOPUPELEMENT(0),
	FIELDSPOPUPELEMENT(1),
	MEDIAPOPUPELEMENT(2),
	ATTACHMENTSPOPUPELEMENT(3),
	EXPRESSIONPOPUPELEMENT(4),
	RELATIONSHIPPOPUPELEMENT(5),
	UNSUPPORTEDPOPUPELEMENT(6);

	private final int mValue;
	private CorePopupElementType(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * Linear search over values(). An int matching no constant, such as 7, throws
	 * UnsupportedOperationException instead of returning null.
	 */
	public static CorePopupElementType fromValue(int value) {
		CorePopupElementType result = null;
		for (CorePopupElementType type : CorePopupElementType.values()) {
			if (value == type.getValue()) {
				result = type;
				break;
			}
		}

		if (result == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CorePopupElementType.values()");
		}

		return result;
	}
}
