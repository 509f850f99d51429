/*
 * Converts between barrier weights and their integer codes 0 to 3, in both directions.
 */
package com.sytenix.internal.jni;

public enum CoreLabelBarrierWeight {
  NONE(0),
  LOW(1),
  MEDIUM(2),
  HIGH(3);

  private final int mValue;

  /**
   * For example, fromValue(3) returns HIGH, and any code outside 0 to 3 throws
   * UnsupportedOperationException.
   */
  public static CoreLabelBarrierWeight fromValue(int value)
  {
    CoreLabelBarrierWeight retVal = null;

    for(CoreLabelBarrierWeight e: CoreLabelBarrierWeight.values())
    {
      if(value == e.mValue) {
        retVal = e;
        break;
      }
    }

    if(retVal == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelBarrierWeight.values()");
    }

    return retVal;
  }

  CoreLabelBarrierWeight(int value) {
    mValue = value;
  }

  public int getValue() {
    return(mValue);
  }
}
