/*
 * Converts between angle rotation types and their integer codes 0, 1 and 2, where getValue gives
 * the code and fromValue maps it back.
 */
package com.sytenix.internal.jni;

public enum CoreLabelAngleRotationType {
  AUTOMATIC(0),
  ARITHMETIC(1),
  GEOGRAPHIC(2);

  private final int mValue;

  /**
   * Scans values() in order, so fromValue(2) returns GEOGRAPHIC, while fromValue(7) throws
   * UnsupportedOperationException and never returns null.
   */
  public static CoreLabelAngleRotationType fromValue(int value)
  {
    CoreLabelAngleRotationType retVal = null;

    for(CoreLabelAngleRotationType e: CoreLabelAngleRotationType.values())
    {
      if(value == e.mValue) {
        retVal = e;
        break;
      }
    }

    if(retVal == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelAngleRotationType.values()");
    }

    return retVal;
  }

  CoreLabelAngleRotationType(int value) {
    mValue = value;
  }

  public int getValue() {
    return(mValue);
  }
}
