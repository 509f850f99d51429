/*
 * Maps the native integer codes for the kind of edit result to enum constants.
 * CoreEditResult.createFromHandle uses it to pick which wrapper to build.
 */
package com.sytenix.internal.jni;

public enum CoreEditResultType {

  /** UNKNOWN
   */
  UNKNOWN(-1),

  /** FEATUREEDITRESULT
   */
  FEATUREEDITRESULT(0),

  /** EDITRESULT
   */
  EDITRESULT(1),
  ;

  private final int mValue;

  CoreEditResultType(int value) {
    mValue = value;
  }

  /**
   * A code with no match, such as 2, throws rather than returning UNKNOWN.
   */
  public static CoreEditResultType fromValue(int value) {

    CoreEditResultType enumValue = null;
    for(CoreEditResultType item : CoreEditResultType.values()) {
      if (value == item.getValue()){
        enumValue = item;
        break;
      }
    }

    if (enumValue == null){
      throw new UnsupportedOperationException("Value " + value + " not found in CoreEditResultType.values()");
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
