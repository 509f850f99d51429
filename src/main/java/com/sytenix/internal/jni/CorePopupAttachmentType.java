/*
 * Maps popup attachment kinds to the int codes 0 to 3. getAttachment's type value is turned back
 * by fromValue, which scans values() and throws UnsupportedOperationException for an unmatched
 * code such as 4.
 */
package com.sytenix.internal.jni;

public enum CorePopupAttachmentType {
	IMAGE(0),

	VIDEO(1),

	DOCUMENT(2),

	OTHER(3),

	;

	CorePopupAttachmentType(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	public static CorePopupAttachmentType fromValue(int value) {
		CorePopupAttachmentType instance = null;
		CorePopupAttachmentType[] values = CorePopupAttachmentType.values();
		for (CorePopupAttachmentType matchingInstance : values) {
			if (value == matchingInstance.mValue) {
				instance = matchingInstance;
				break;
			}
		}
		if (instance == null) {
			throw new UnsupportedOperationException(String.format("Value %s not found in CorePopupAttachmentType.values()", value));
		}
		return instance;
	}

	private final int mValue;
}
