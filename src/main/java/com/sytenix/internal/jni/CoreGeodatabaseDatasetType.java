/*
 * Maps native integer codes to dataset types, with fromValue scanning every constant.
 */
package com.sytenix.internal.jni;

@SuppressWarnings("unused")
public enum CoreGeodatabaseDatasetType {
  UNKNOWN(-1),
  TRANSPORTATIONNETWORKDATASET(0);

  private final int mValue;

  CoreGeodatabaseDatasetType(int value) {
    mValue = value;
  }

  /**
   * fromValue(0) gives TRANSPORTATIONNETWORKDATASET and fromValue(-1) gives UNKNOWN; any other
   * code, such as 5, throws UnsupportedOperationException instead of returning null.
   */
  public static CoreGeodatabaseDatasetType fromValue(int value) {
    CoreGeodatabaseDatasetType enumValueFound = null;
    for (CoreGeodatabaseDatasetType i: CoreGeodatabaseDatasetType.values()) {
      if (value == i.mValue) {
        enumValueFound = i;
        break;
      }
    }
    if (enumValueFound == null)
      throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreGeodatabaseDatasetType.values()");
    return enumValueFound;
  }

  public int getValue() {
    return mValue;
  }
}
