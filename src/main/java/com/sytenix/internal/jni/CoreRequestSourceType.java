package com.sytenix.internal.jni;

/**
 The source type of a request.
 */
public enum CoreRequestSourceType {

	/**
	 User defined request source.
	 */
	OTHER(0),
	/**
	 Request for symbol image in PictureMarkerSymbol.
	 */
	PICTUREMARKERSYMBOL(1),
	/**
	 Request for loading layer type not known.
	 */
	UNKNOWNLAYER(2),
	/**
	 Request for symbol image in PictureFillSymbol.
	 */
	PICTUREFILLSYMBOL(3),
	/**
	 Request for symbol image in ModelSymbol.
	 */
	MODELSYMBOL(4);

	/**
	 * This is the integer exchanged with native code. Each constant's value must match the native
	 * numbering.
	 */
	private final int mValue;

	private CoreRequestSourceType(int value) {
		mValue = value;
	}

	/**
	 * A value outside 0 to 4 throws UnsupportedOperationException instead of returning null.
	 */
	public static CoreRequestSourceType fromValue(int value) {
		CoreRequestSourceType ret = null;
		for(CoreRequestSourceType t: CoreRequestSourceType.values()) {
			if (value == t.mValue) {
				ret = t;
				break;
			}
		}
		if (ret == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreRequestSourceType.values()");
		}
		return ret;
	}

	public int getValue() {
		return mValue;
	}
}
