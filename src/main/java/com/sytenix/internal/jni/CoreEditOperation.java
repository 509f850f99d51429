/*
 * Maps the integer codes native code uses for an edit operation to enum constants. UNKNOWN is -1
 * and the others run from 0 to 2.
 */
package com.sytenix.internal.jni;

public enum CoreEditOperation {

  /** UNKNOWN
   */
  UNKNOWN(-1),

  /** ADD
   */
  ADD(0),

  /** UPDATE
   */
  UPDATE(1),

  /** DELETE
   */
  DELETE(2),
  ;

  private final int mValue;

  CoreEditOperation(int value) {
    mValue = value;
  }

  /**
   * Linear search over the constants. A code with no match, such as 3, throws rather than
   * returning UNKNOWN.
   */
  public static CoreEditOperation fromValue(int value) {

    CoreEditOperation enumValue = null;
    for(CoreEditOperation item : CoreEditOperation.values()) {
      if (value == item.getValue()){
        enumValue = item;
        break;
      }
    }

    if (enumValue == null){
      throw new UnsupportedOperationException("Value " + value + " not found in CoreEditOperation.values()");
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
