package com.sytenix.internal.jni;

/**
 * <p>This enum defines what should be considered "duplicate" labels and what if any duplicate removal strategy should be
 * applied while labeling.</p>
 */
public enum CoreLabelRemoveDuplicatesStrategy
{
	/**
	 * <p>
	 *  The duplicate removal strategy is automatically determined. 
	 *  A best effort is made to automatically choose the best duplicate removal strategy and criteria, but this may be 
	 *  dynamically changed.
	 * </p>
	 */
	AUTOMATIC(0),
	
	/**
	 * <p>Removes duplicate labels from all features on the service layer using the specified criteria.</p>
	 */
	ALL(1),
	
	/**
	 * <p>
	 * Removes duplicate labels from similar features in a service layer using the specified criteria.
	 * </p>
	 */
	FEATURETYPE(2),
	
	/**
	 * <p>Removes duplicate labels for the label definition using the specified criteria.</p>
	 */
	LABELCLASS(3),
	
	/**
	 * <p>Duplicate labels for feature layers or label definitions will not be removed.</p>
	 */
	NONE(4);

	/**
	 * Set once at construction. This is the code sent to native code, and it does not depend on
	 * the ordinal.
	 */
	private final int mValue;

	CoreLabelRemoveDuplicatesStrategy(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	/**
	 * Maps a native code back to a constant: 3 gives LABELCLASS and 4 gives NONE. Any other value
	 * outside 0 to 4 throws UnsupportedOperationException.
	 */
	public static CoreLabelRemoveDuplicatesStrategy fromValue(int value)
	{
		CoreLabelRemoveDuplicatesStrategy foundEnum = null;

		for (CoreLabelRemoveDuplicatesStrategy eachEnum : CoreLabelRemoveDuplicatesStrategy.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelRemoveDuplicatesStrategy.values()", value));

		return foundEnum;
	}
}
