/*
 * Maps native integer field type codes to enum constants and back; getValue gives the code sent to
 * native code.
 */
package com.sytenix.internal.jni;

public enum CoreFieldType {
  UNKNOWN(-1),  INT16(0),  INT32(1),  INT64(2),  GUID(3),  FLOAT32(4),  FLOAT64(5),  DATE(6),  TEXT(7),  OID(8),  GLOBALID(9),  BLOB(10),  GEOMETRY(11),  RASTER(12),  XML(13)
  ;
  private final int mValue;

  CoreFieldType(int value) {
    mValue = value;
  }

  /**
   * Linear search over values(): fromValue(7) returns TEXT, and an unmatched code such as 14
   * throws UnsupportedOperationException instead of returning null.
   */
  public static CoreFieldType fromValue(int value) {
    CoreFieldType nil = null;
    for (CoreFieldType type:CoreFieldType.values()) if (value == type.mValue) {
      nil = type;
      break;
    }
    if(nil == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreFieldType.values()");
    }
    return nil;
  }

  public int getValue() {
    return mValue;
  }
}
