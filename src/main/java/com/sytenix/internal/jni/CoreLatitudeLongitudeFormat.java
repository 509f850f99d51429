package com.sytenix.internal.jni;

/**
 * DEGREESMINUTESSECONDS is 2 here but 1 in CoreLatitudeLongitudeGridLabelFormat, which has no
 * decimal-minutes form. Convert between the two by constant, not by integer.
 */
public enum CoreLatitudeLongitudeFormat
{
	/**
	 * <p>displays latitude and longitude in decimal degrees (DD).&nbsp;</p><p>For example: 2.023N&nbsp;46.334W</p>
	 */
	DECIMALDEGREES(0),
	
	/**
	 * <p>displays latitude and longitude in degrees decimal minutes (DMM).&nbsp;</p><p>For example:&nbsp;2 01.354N&nbsp;46 20.046W</p>
	 */
	DEGREESDECIMALMINUTES(1),
	
	/**
	 * <p>displays latitude and longitude in degrees minutes seconds (DMS).&nbsp;</p><p>For example: 2 01 21
	 * N&nbsp;46 20 01 W</p>
	 */
	DEGREESMINUTESSECONDS(2);

	private final int mValue;

	CoreLatitudeLongitudeFormat(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	public static CoreLatitudeLongitudeFormat fromValue(int value)
	{
		CoreLatitudeLongitudeFormat foundEnum = null;

		for (CoreLatitudeLongitudeFormat eachEnum : CoreLatitudeLongitudeFormat.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLatitudeLongitudeFormat.values()", value));

		return foundEnum;
	}
}
