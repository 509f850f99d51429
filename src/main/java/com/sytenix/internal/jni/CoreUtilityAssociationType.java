package com.sytenix.internal.jni;

/**
 * Defines the association type.
 */
public enum CoreUtilityAssociationType {
	/**
	 * Specify the connectivity association type.
	 */
	CONNECTIVITY(1),

	/**
	 * Specify the containment association type.
	 */
	CONTAINMENT(2),

	/**
	 * Specify the attachment association type.
	 */
	ATTACHMENT(3),

	/**
	 * A junction with a from-side terminal is associated with an edge.
	 */
	JUNCTIONEDGEOBJECTCONNECTIVITYFROMSIDE(4),

	/**
	 * A junction is associated with an edge.
	 */
	JUNCTIONEDGEOBJECTCONNECTIVITYMIDSPAN(5),

	/**
	 * A junction with a to-side terminal is associated with an edge.
	 */
	JUNCTIONEDGEOBJECTCONNECTIVITYTOSIDE(6);

	private final int mValue;
	private CoreUtilityAssociationType(int value)
	{
		mValue = value;
	}

	/**
	 * Maps a native code back to its constant by linear search. A code with no matching constant,
	 * such as 0 or 7, throws UnsupportedOperationException instead of returning null.
	 */
	public static CoreUtilityAssociationType fromValue(int value)
	{
		for (CoreUtilityAssociationType item : CoreUtilityAssociationType.values())
			if (value == item.getValue()) return item;

		throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityAssociationType.values()");
	}

	public int getValue()
	{
		return mValue;
	}
}
