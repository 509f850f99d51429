/*
 * Converts between the two serialization direction constants and the integer codes 0 and 1 used
 * across the native boundary.
 */
package com.sytenix.internal.jni;

public enum CoreFilePathSerializationParameterDirection {
  TOJSON(0),  FROMJSON(1)
  ;
  private final int mValue;

  CoreFilePathSerializationParameterDirection(int value) {
    mValue = value;
  }

  /**
   * Scans values() for a matching code: fromValue(1) gives FROMJSON, and any code other than 0 or
   * 1, such as 2, throws UnsupportedOperationException.
   */
  public static CoreFilePathSerializationParameterDirection fromValue(int value) {
    CoreFilePathSerializationParameterDirection nil = null;
    for (CoreFilePathSerializationParameterDirection direction:CoreFilePathSerializationParameterDirection.values()) if (value == direction.mValue) {
      nil = direction;
      break;
    }
    if(nil == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreFilePathSerializationParameterDirection.values()");
    }
    return nil;
  }

  public int getValue() {
    return mValue;
  }
}
