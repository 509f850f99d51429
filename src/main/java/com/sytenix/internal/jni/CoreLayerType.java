/*
 * Maps each layer kind to the int code used across the native boundary. fromValue turns a code
 * back into a constant, and getValue gives the code for a constant.
 */
package com.sytenix.internal.jni;

public enum CoreLayerType {
	UNKNOWNLAYER(-1),	// the layer is of unknown type
	IMAGETILEDLAYER(1),
	SERVICEIMAGETILEDLAYER(2),
	ARCGISMAPIMAGELAYER(3),
	ARCGISTILEDLAYER(4),
	FEATURECOLLECTIONLAYER(5),
	FEATURELAYER(6),
	KMLLAYER(7),
	BINGMAPLAYER(8),
	RASTERLAYER(9),
	UNSUPPORTEDLAYER(10),
	MOBILEBASEMAPLAYER(11),
	ARCGISVECTORTILEDLAYER(12),
	ARCGISSCENELAYER(13),
	WMTSLAYER(14),
	OPENSTREETMAPLAYER(15),
	WEBTILEDLAYER(16),
	BINGMAPSLAYER(17),
	ENCLAYER(18),
	WMSLAYER(19),
	INTEGRATEDMESHLAYER(20),
	POINTCLOUDLAYER(21),
	GROUPLAYER(22),
	ANNOTATIONLAYER(23),
	SUBTYPEFEATURELAYER(24),
	DIMENSIONLAYER(25),
	DYNAMICENTITYLAYER(26);

	private final int mValue;

	CoreLayerType(int value) {
		mValue = value;
	}

	/**
	 * Scans values() in declaration order and returns the constant whose code matches, and no two
	 * constants share a code. A code with no match throws UnsupportedOperationException. For
	 * example, fromValue(6) returns FEATURELAYER, while fromValue(0) throws because no constant
	 * uses 0.
	 */
	static public CoreLayerType fromValue(int value) {
		CoreLayerType incomingType = null;
		for (CoreLayerType type : CoreLayerType.values()) {
			if (value == type.mValue) {
				incomingType = type;
				break;
			}
		}
		if (incomingType == null) {
			throw new UnsupportedOperationException(
					"Value " + value + " not found in CoreLayerType.values()");
		}
		return incomingType;
	}

	public int getValue() {
		return mValue;
	}
}
