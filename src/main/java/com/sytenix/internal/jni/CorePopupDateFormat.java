/*
 * Maps popup date formats to the int codes -1 to 15, with UNKNOWN at -1.
 * CorePopup.toDateTimeFormat sends getValue's code to native. fromValue scans values() in order
 * and throws UnsupportedOperationException for an unmatched code, such as 16 or -2, instead of
 * falling back to UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CorePopupDateFormat {
	UNKNOWN(-1),

	DAYSHORTMONTHYEAR(0),

	LONGDATE(1),

	LONGMONTHDAYYEAR(2),

	LONGMONTHYEAR(3),

	SHORTDATE(4),

	SHORTDATELE(5),

	SHORTDATELELONGTIME(6),

	SHORTDATELELONGTIME24(7),

	SHORTDATELESHORTTIME(8),

	SHORTDATELESHORTTIME24(9),

	SHORTDATELONGTIME(10),

	SHORTDATELONGTIME24(11),

	SHORTDATESHORTTIME(12),

	SHORTDATESHORTTIME24(13),

	SHORTMONTHYEAR(14),

	YEAR(15),

	;

	CorePopupDateFormat(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	public static CorePopupDateFormat fromValue(int value) {
		CorePopupDateFormat instance = null;
		CorePopupDateFormat[] values = CorePopupDateFormat.values();
		for (CorePopupDateFormat matchingInstance : values) {
			if (value == matchingInstance.mValue) {
				instance = matchingInstance;
				break;
			}
		}
		if (instance == null) {
			throw new UnsupportedOperationException(String.format("Value %s not found in CorePopupDateFormat.values()", value));
		}
		return instance;
	}

	private final int mValue;
}
