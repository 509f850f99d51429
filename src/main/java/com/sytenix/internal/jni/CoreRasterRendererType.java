/*
 * Maps the integer renderer type codes that native code returns to enum constants, and back
 * through getValue.
 */
package com.sytenix.internal.jni;

public enum CoreRasterRendererType {
	RASTERRENDERER(0),
	BLENDRENDERER(1),
	COLORMAPRENDERER(2),
	HILLSHADERENDERER(3),
	RGBRENDERER(4),
	STRETCHRENDERER(5);

	private final int mValue;

	CoreRasterRendererType(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	/**
	 * Searches the six constants in order: fromValue(4) returns RGBRENDERER, while fromValue(6) or
	 * any other unlisted code throws UnsupportedOperationException instead of returning null.
	 */
	public static CoreRasterRendererType fromValue(int value) {
		CoreRasterRendererType result = null;
		for (final CoreRasterRendererType e : CoreRasterRendererType.values()) {
			if (value == e.getValue()) {
				result = e;
				break;
			}
		}
		if (result == null) {
			throw new UnsupportedOperationException(java.lang.String.format("Value %s not found in CoreRasterRendererType.values()", value));
		} else {
			return result;
		}
	}
}
