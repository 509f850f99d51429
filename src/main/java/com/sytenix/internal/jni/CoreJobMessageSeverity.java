package com.sytenix.internal.jni;

/**
 * Enumerates severity types of JobMessage objects.
 */
public enum CoreJobMessageSeverity {
	/**
	 * The message type is not known.
	 */
	UNKNOWN(-1),
	/**
	 * Informational message.
	 */
	INFO(0),
	/**
	 * Warning message.
	 */
	WARNING(1),
	/**
	 * Error message.
	 */
	ERROR(2);


	/**
	 * Integer code exchanged with native methods.
	 */
	private final int mValue;

	/**
	 * -1 maps to UNKNOWN. Anything outside -1..2 throws UnsupportedOperationException.
	 */
	public static CoreJobMessageSeverity fromValue(int value) {
		for (CoreJobMessageSeverity e : values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreJobMessageSeverity.values()");
	}

	CoreJobMessageSeverity(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
