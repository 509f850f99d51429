/*
 * Lists the definition kinds reported by the native type query, with -1 meaning UNKNOWN. fromValue
 * maps a code back to a constant by linear scan and throws UnsupportedOperationException when no
 * constant has that code, for example 2.
 */
package com.sytenix.internal.jni;

public enum CoreDisplayFilterDefinitionType {

	UNKNOWN(-1),
	MANUALDISPLAYFILTERDEFINITION(0),
	SCALEDISPLAYFILTERDEFINITION(1);

	private final int mValue;

	CoreDisplayFilterDefinitionType(int value) {
		mValue = value;
	}

	public static CoreDisplayFilterDefinitionType fromValue(int value) {
		CoreDisplayFilterDefinitionType enumValue = null;
		for (CoreDisplayFilterDefinitionType anEnum : CoreDisplayFilterDefinitionType.values()) {
			if (value == anEnum.mValue) {
				enumValue = anEnum;
				break;
			}
		}
		if (enumValue == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreDisplayFilterDefinitionType.values()");
		}
		return enumValue;
	}

	public int getValue() {
		return  mValue;
	}
}
