/*
 * Converts native voice guidance codes to enum constants and back. fromValue walks values() in
 * declaration order, so 1 yields ATMANEUVER, and any code outside 0 to 2 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreVoiceGuidanceType {
	APPROACHINGMANEUVER(0), ATMANEUVER(1), APPROACHINGDESTINATION(2);

	private final int mValue;

	CoreVoiceGuidanceType(int value) {
		mValue = value;
	}

	public static CoreVoiceGuidanceType fromValue(int value) {
		CoreVoiceGuidanceType ret = null;
		for (CoreVoiceGuidanceType v : CoreVoiceGuidanceType.values()) {
			if (value == v.mValue) {
				ret = v;
				break;
			}
		}

		if (ret == null) {
			throw new UnsupportedOperationException("Value "
					+ value
					+ " not found in CoreVoiceGuidanceType.values()");
		} else {
			return ret;
		}
	}

	public int getValue() {
		return mValue;
	}
}
