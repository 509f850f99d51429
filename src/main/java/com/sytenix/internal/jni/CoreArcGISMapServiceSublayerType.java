/*
 * Lists sublayer kinds with the integer codes native code uses. `fromValue` searches `values()`
 * linearly and throws `UnsupportedOperationException` for any code without a constant, such as 5.
 */
package com.sytenix.internal.jni;

public enum CoreArcGISMapServiceSublayerType {
	UNKNOWN(-1),
	FEATURELAYER(0),
	TABLE(1),
	GROUPLAYER(2),
	RASTERLAYER(3),
	NETWORKANALYSISLAYER(4);
	
	private final int mValue;
	
	private CoreArcGISMapServiceSublayerType(int value) { mValue = value; }
	
	public static CoreArcGISMapServiceSublayerType fromValue(int value) {
		CoreArcGISMapServiceSublayerType result = null;
		for(CoreArcGISMapServiceSublayerType it : CoreArcGISMapServiceSublayerType.values()) {
			if(value == it.mValue) {
				result = it;
				break;
			}
		}
		if(result == null)
			throw new UnsupportedOperationException("Value " + value + " not found in CoreArcGISMapServiceSublayerType.values()");
		return result;
	}
	
	public int getValue() {
		return mValue;
	}
}
