package com.sytenix.internal.jni;

/**
 * Specifies the barrier type.
 */
public enum CoreBarrierType {
  /**
   * The barrier is a restriction.
   */
  RESTRICTION(0),
  /**
   * The barrier adjusts the cost.
   */
  COSTADJUSTMENT(1);

  /**
   * Numeric code for each constant. fromValue maps it back, so the two values must stay distinct.
   */
  private final int mValue;

  private CoreBarrierType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  /**
   * Returns the instance of CoreBarrierType which has the given value.
   *
   * @param value Value an instance corresponding to this value is returned
   * @return CoreBarrierType instance
   */
  public static CoreBarrierType fromValue(int value) {
    // Scans both constants. Any other value, such as 2, throws UnsupportedOperationException.
    CoreBarrierType retVal = null;
    for (CoreBarrierType type : CoreBarrierType.values()) {
      if (value == type.mValue) {
        retVal = type;
      }
    }
    if (retVal == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreBarrierType.values()");
    }
    return retVal;
  }
}
