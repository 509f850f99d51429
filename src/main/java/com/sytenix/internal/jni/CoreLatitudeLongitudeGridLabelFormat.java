package com.sytenix.internal.jni;

/**
 * There are only two codes, 0 and 1. A DEGREESDECIMALMINUTES code of 1 from
 * CoreLatitudeLongitudeFormat would map here to DEGREESMINUTESSECONDS, and a code of 2 would
 * throw.
 */
public enum CoreLatitudeLongitudeGridLabelFormat
{
	/**
	 * <p>displays latitude and longitude in decimal degrees (DD).&nbsp;</p><p>For example: 2.023N&nbsp;46.334W</p>
	 */
	DECIMALDEGREES(0),
	
	/**
	 * <p>displays latitude and longitude in degrees minutes seconds
	 * (DMS).&nbsp;</p><p>For example: 2 01 21 N&nbsp;46 20 01 W</p>
	 */
	DEGREESMINUTESSECONDS(1);

	private final int mValue;

	CoreLatitudeLongitudeGridLabelFormat(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLatitudeLongitudeGridLabelFormat fromValue(int value)
	{
		CoreLatitudeLongitudeGridLabelFormat foundEnum = null;

		for (CoreLatitudeLongitudeGridLabelFormat eachEnum : CoreLatitudeLongitudeGridLabelFormat.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLatitudeLongitudeGridLabelFormat.values()", value));

		return foundEnum;
	}
}
