package com.sytenix.internal.jni;

/**
 * Each constant carries the integer code used by nativeGetObjectType. fromValue matches on that
 * code, not on declaration order.
 */
public enum CoreSymbolLayerType {
	
	/**
	 * CoreSymbolLayer.createFromHandle has no case for UNKNOWN, so a handle reporting -1 throws
	 * there.
	 */
	UNKNOWN(-1),
	
	/**
	 * An abstract class representing various symbols like marker symbols for points, line symbols for polylines and fill symbols for polygons.
	 */
	SYMBOLLAYER(0),
	
	/**
	 * The marker that will be drawn for a marker symbol or this marker will be combined with other symbols like a line or fill, creating the resulting symbol
	 which is used to draw a geometry.
	 */
	MARKERSYMBOLLAYER(1),
	
	/**
	 * A symbol layer for drawing vector markers which is a graphic used to display a location in a geometry feature.
	 */
	VECTORMARKERSYMBOLLAYER(2),
	
	/**
	 * An abstract class representing various types of line symbols. The line can be composed of multiple symbols, similar to a marker symbol.
	 */
	STROKESYMBOLLAYER(3),
	
	/**
	 * A symbol layer for drawing a solid line.
	 */
	SOLIDSTROKESYMBOLLAYER(4),
	
	/**
	 * A symbol layer for drawing a Pictures Marker on the map.
	 */
	PICTUREMARKERSYMBOLLAYER(5),
	
	/**
	 * An abstract class representing various types of fill symbols. The fill can be composed of multiple symbols, as in the case of a marker symbol.
	 */
	FILLSYMBOLLAYER(6),
	
	/**
	 * A symbol layer for drawing a solid fill.
	 */
	SOLIDFILLSYMBOLLAYER(7),
	
	/**
	 * A symbol layer for drawing a picture fill.
	 */
	PICTUREFILLSYMBOLLAYER(8),
	
	/**
	 * A symbol layer for drawing a hatched fill.
	 */
	HATCHFILLSYMBOLLAYER(9);

	private CoreSymbolLayerType(int value) {
		mValue = value;
	}

	/**
	 * Scans all constants for a matching code. An unmatched code throws instead of returning null,
	 * so callers never receive null.
	 */
	public static CoreSymbolLayerType fromValue(int value) {
		CoreSymbolLayerType resultValue = null;
		for (CoreSymbolLayerType item : values()) {
			if (value == item.mValue) {
				resultValue = item;
				break;
			}
		}
		if (resultValue == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolLayerType.values()");
		}
		return resultValue;
	}

	public int getValue() {
		return mValue;
	}

	private final int mValue;
}
