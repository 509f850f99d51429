/*
 * Maps the native refresh-status codes 0 to 3, as read by the node's getRefreshStatus, onto
 * constants.
 */
package com.sytenix.internal.jni;

public enum CoreKMLRefreshStatus
{
	NONE(0),
	INPROGRESS(1),
	COMPLETED(2),
	FAILED(3);

	private final int mValue;

	private CoreKMLRefreshStatus(int value)
	{
		this.mValue = value;
	}

	/**
	 * For example, 3 yields FAILED; any value outside 0 to 3 throws UnsupportedOperationException.
	 */
	public static CoreKMLRefreshStatus fromValue(int value)
	{
		CoreKMLRefreshStatus found = null;
		for(CoreKMLRefreshStatus item : CoreKMLRefreshStatus.values())
		{
			if(value == item.mValue)
            {
                found = item;
                break;
            }
		}
		
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLRefreshStatus.values()");
		}
		return found;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
