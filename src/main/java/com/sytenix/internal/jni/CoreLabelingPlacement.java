package com.sytenix.internal.jni;

/**
 * <p>Indicates placement of a label with respect to a feature or shape.</p>
 */
public enum CoreLabelingPlacement
{
	/**
	 * <p>There is no specific placement associated with this labelling info.&nbsp;This is valid only for label classes
	 * having polygon features.</p>
	 */
	AUTOMATIC(-2),
	
	/**
	 * <p>Placement hasn't yet been defined, or a different type of placement hasn't yet been chosen.&nbsp;This is valid
	 * only for label classes having polygon features.</p>
	 */
	UNKNOWN(-1),
	
	/**
	 * <p>Label is horizontally aligned and the first letter is placed directly above the first vertex
	 * of a line.</p>
	 */
	LINEABOVEAFTER(0),
	
	/**
	 * <p>Label is parallel to the line segments and is placed above the currently drawn line segment.</p>
	 */
	LINEABOVEALONG(1),
	
	/**
	 * <p>Label is horizontally aligned and the last letter is placed directly above the first vertex
	 * of a line.</p>
	 */
	LINEABOVEBEFORE(2),
	
	/**
	 * <p>Label is aligned with the last vertex of a line.</p>
	 */
	LINEABOVEEND(3),
	
	/**
	 * <p>Label is aligned with the first vertex of a line.</p>
	 */
	LINEABOVESTART(4),
	
	/**
	 * <p>Label is horizontally aligned and the first letter is placed directly below the last vertex
	 * of a line.</p>
	 */
	LINEBELOWAFTER(5),
	
	/**
	 * <p>Label is parallel to the line segments and is placed below the currently drawn line segment.</p>
	 */
	LINEBELOWALONG(6),
	
	/**
	 * <p>Label is horizontally aligned and the last letter is placed directly below the last vertex of a line.</p>
	 */
	LINEBELOWBEFORE(7),
	
	/**
	 * <p>Label is aligned with the last vertex of a line.</p>
	 */
	LINEBELOWEND(8),
	
	/**
	 * <p>Label is aligned with the first vertex of a line.</p>
	 */
	LINEBELOWSTART(9),
	
	/**
	 * <p>Label is horizontally aligned and the first letter is placed at the direct center of a line.</p>
	 */
	LINECENTERAFTER(10),
	
	/**
	 * <p>Label is parallel to the line segments and is placed on the currently drawn line segment.</p>
	 */
	LINECENTERALONG(11),
	
	/**
	 * <p>Label is horizontally aligned and the last letter is placed at the direct center of a line.</p>
	 */
	LINECENTERBEFORE(12),
	
	/**
	 * <p>Label is aligned with the last vertex of a line.</p>
	 */
	LINECENTEREND(13),
	
	/**
	 * <p>Label is aligned with the first vertex of a line.</p>
	 */
	LINECENTERSTART(14),
	
	/**
	 * <p>Label is horizontally aligned and the first letter is placed directly at the center above a point location.</p>
	 */
	POINTABOVECENTER(15),
	
	/**
	 * <p>Label is horizontally aligned and the last letter is placed directly at the left above a point location.</p>
	 */
	POINTABOVELEFT(16),
	
	/**
	 * <p>Label is horizontally aligned and the first letter is placed directly at the right above a point location.</p>
	 */
	POINTABOVERIGHT(17),
	
	/**
	 * <p>Label is horizontally aligned and the first letter is placed directly at the center below a point location.</p>
	 */
	POINTBELOWCENTER(18),
	
	/**
	 * <p>Label is horizontally aligned and the last letter is placed directly at the left below a point location.</p>
	 */
	POINTBELOWLEFT(19),
	
	/**
	 * <p>Label is horizontally aligned and the first letter is placed directly at the right below a point location.</p>
	 */
	POINTBELOWRIGHT(20),
	
	/**
	 * <p>Label is horizontally aligned and the first letter is placed directly at the center of a point location.</p>
	 */
	POINTCENTERCENTER(21),
	
	/**
	 * <p>Label is horizontally aligned and the last letter is placed directly at the center left of a point location.</p>
	 */
	POINTCENTERLEFT(22),
	
	/**
	 * <p>Label is horizontally aligned and the first letter is placed directly at the center right of a point location.</p>
	 */
	POINTCENTERRIGHT(23),
	
	/**
	 * <p>Label is always horizontally aligned.</p>
	 */
	POLYGONALWAYSHORIZONTAL(24);

	/**
	 * Holds the native code, which is not the ordinal. AUTOMATIC has value -2 at ordinal 0, so
	 * value 0 maps to LINEABOVEAFTER at ordinal 2.
	 */
	private final int mValue;

	CoreLabelingPlacement(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}

	/**
	 * Accepts -2 through 24; anything else, such as 25 or -3, throws
	 * UnsupportedOperationException. Indexing values() by the code would be off by two and shift
	 * every placement.
	 */
	public static CoreLabelingPlacement fromValue(int value)
	{
		CoreLabelingPlacement foundEnum = null;

		for (CoreLabelingPlacement eachEnum : CoreLabelingPlacement.values())
		{
			if (value == eachEnum.getValue())
			{
				foundEnum = eachEnum;
				break;
			}
		}

		// Negative codes are valid matches, so only a code missing from the list reaches this
		// throw.
		if (foundEnum == null)
			throw new UnsupportedOperationException(String.format("Value %s not found in CoreLabelingPlacement.values()", value));

		return foundEnum;
	}
}
