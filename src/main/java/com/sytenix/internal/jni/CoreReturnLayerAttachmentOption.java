package com.sytenix.internal.jni;

/**
 * Option that controls which layer attachments are returned.
 */
public enum CoreReturnLayerAttachmentOption {
	/**
	 * Attachments will not be returned for any layer.
	 */
	NONE(0),
	/**
	 * Attachments will be returned for all layers.
	 */
	ALLLAYERS(1),
	/**
	 * Attachments will be returned only for read-only layers.
	 */
	READONLYLAYERS(2),
	/**
	 * Attachments will be returned only for editable layers.
	 */
	EDITABLELAYERS(3);

	/**
	 * The integer exchanged with native code. It is fixed per constant and does not follow
	 * declaration order.
	 */
	private final int mValue;
	
	private CoreReturnLayerAttachmentOption(int value) {
		mValue = value;
	}

	/**
	 * Maps a native integer back to a constant by linear search. Values outside 0 to 3 throw
	 * UnsupportedOperationException instead of returning null.
	 */
	public static CoreReturnLayerAttachmentOption fromValue(int value) {
		CoreReturnLayerAttachmentOption enumVal = null;
		for (CoreReturnLayerAttachmentOption enumCandidate : CoreReturnLayerAttachmentOption.values()) {
			if (value == enumCandidate.getValue()) {
				enumVal = enumCandidate;
				break;
			}
		}
		if (enumVal == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreReturnLayerAttachmentOption.values()");
		}
		return enumVal;
	}

	public int getValue() {
		return mValue;
	}
}
