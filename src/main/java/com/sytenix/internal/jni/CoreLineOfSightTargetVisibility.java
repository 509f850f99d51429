package com.sytenix.internal.jni;

/**
 * Maps line-of-sight visibility results to native integer codes and back; fromValue checks each
 * constant and throws UnsupportedOperationException for an unmatched code such as 3, including
 * codes delivered through visibility callbacks.
 */
public enum CoreLineOfSightTargetVisibility {
	VISIBLE(0),
	OBSTRUCTED(1),
	UNKNOWN(2);

	private final int mValue;

	CoreLineOfSightTargetVisibility(int value) {
		mValue = value;
	}

	public static CoreLineOfSightTargetVisibility fromValue(int value) {
		CoreLineOfSightTargetVisibility result = null;

		for (CoreLineOfSightTargetVisibility item : CoreLineOfSightTargetVisibility.values()) {
			if (value == item.mValue) {
				result = item;
				break;
			}
		}

		if (result == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreLineOfSightTargetVisibility.values()");
		}

		return result;
	}

	public int getValue() {
		return mValue;
	}
}
