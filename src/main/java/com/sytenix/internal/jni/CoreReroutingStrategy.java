package com.sytenix.internal.jni;

/**
 An enumeration of rerouting strategies for the rerouting parameters in a route calculation.
 */
public enum CoreReroutingStrategy {

	/**
	 Reroute to the next waypoint.
	 */
	TONEXTWAYPOINT(0),
	/**
	 Reroute to the next stop.
	 */
	TONEXTSTOP(1),
	/**
	 Re-sequence stops only.
	 */
	RESEQUENCESTOPSONLY(2);

	/**
	 * This is the integer that setStrategy sends to native and that getStrategy reads back. It
	 * must match the native numbering.
	 */
	private final int mValue;

	private CoreReroutingStrategy(int value) {
		mValue = value;
	}

	/**
	 * A value outside 0 to 2 throws UnsupportedOperationException, so getStrategy never returns
	 * null.
	 */
	public static CoreReroutingStrategy fromValue(int value) {
		CoreReroutingStrategy ret = null;
		for(CoreReroutingStrategy t: CoreReroutingStrategy.values()) {
			if (value == t.mValue) {
				ret = t;
				break;
			}
		}
		if (ret == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreReroutingStrategy.values()");
		}
		return ret;
	}

	public int getValue() {
		return mValue;
	}
}
