/*
 * Maps the attachments display choices LIST, PREVIEW and AUTO to the int codes 0 to 2. getValue
 * gives a constant's code, and fromValue scans values() for a match, throwing
 * UnsupportedOperationException for any other code, for example 3 or -1.
 */
package com.sytenix.internal.jni;

public enum CorePopupAttachmentsDisplayType {
	LIST(0),

	PREVIEW(1),

	AUTO(2),

	;

	CorePopupAttachmentsDisplayType(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	public static CorePopupAttachmentsDisplayType fromValue(int value) {
		CorePopupAttachmentsDisplayType instance = null;
		CorePopupAttachmentsDisplayType[] values = CorePopupAttachmentsDisplayType.values();
		for (CorePopupAttachmentsDisplayType matchingInstance : values) {
			if (value == matchingInstance.mValue) {
				instance = matchingInstance;
				break;
			}
		}
		if (instance == null) {
			throw new UnsupportedOperationException(String.format("Value %s not found in CorePopupAttachmentsDisplayType.values()", value));
		}
		return instance;
	}

	private final int mValue;
}
