/*
 * Maps the native integer codes for parameter types to enum constants and back, with UNKNOWN at
 * -1.
 */
package com.sytenix.internal.jni;

public enum CoreOfflineMapParametersType {
  UNKNOWN(-1),
  GENERATEGEODATABASE(0),
  EXPORTVECTORTILES(1),
  EXPORTTILECACHE(2);

  private final int mValue;

  private CoreOfflineMapParametersType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static CoreOfflineMapParametersType fromValue(int value) {
    CoreOfflineMapParametersType result = null;
    for (CoreOfflineMapParametersType item : CoreOfflineMapParametersType.values()) {
      if (value == item.mValue) {
        result = item;
        break;
      }
    }
    // The scan is linear over values(), and any code not listed throws. For example, fromValue(2)
    // returns EXPORTTILECACHE, while fromValue(3) throws UnsupportedOperationException.
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value +
          " not found in CoreOfflineMapParametersType.values()");
    }
    return result;
  }
}
