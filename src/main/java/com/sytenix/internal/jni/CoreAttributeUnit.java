package com.sytenix.internal.jni;

/**
 * 
 * 
 * Specifies unit types for measure attributes.
 */
public enum CoreAttributeUnit {
  /**
   * 
   *
   * No units are known.
   */
  UNKNOWN(0),
  /**
   * 
   *
   * Inches
   */
  INCHES(1),
  /**
   * 
   *
   * Feet
   */
  FEET(2),
  /**
   * 
   *
   * Yards
   */
  YARDS(3),
  /**
   * 
   *
   * Miles
   */
  MILES(4),
  /**
   * 
   *
   * Millimeters
   */
  MILLIMETERS(5),
  /**
   * 
   *
   * Centimeters
   */
  CENTIMETERS(6),
  /**
   * 
   *
   * Decimeters
   */
  DECIMETERS(7),
  /**
   * 
   *
   * Meters
   */
  METERS(8),
  /**
   * 
   *
   * Kilometers
   */
  KILOMETERS(9),
  /**
   * 
   *
   * Nautical Miles
   */
  NAUTICALMILES(10),
  /**
   * 
   *
   * Decimal degrees
   */
  DECIMALDEGREES(11),
  /**
   * 
   *
   * Seconds
   */
  SECONDS(12),
  /**
   * 
   *
   * Minutes
   */
  MINUTES(13),
  /**
   * 
   *
   * Hours
   */
  HOURS(14),
  /**
   * 
   *
   * Days
   */
  DAYS(15);

  /**
   * Numeric codes run from 0 to 15 in declaration order. fromValue depends on each being distinct.
   */
  private final int mValue;

  private CoreAttributeUnit(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  /**
   * Returns the instance of CoreAttributeUnit which has the given value.
   *
   * @param value Value an instance corresponding to this value is returned
   * @return CoreAttributeUnit instance
   */
  public static CoreAttributeUnit fromValue(int value) {
    // Linear scan over all 16 constants. A value outside 0 to 15, such as -1 or 16, throws
    // UnsupportedOperationException.
    CoreAttributeUnit retVal = null;
    for (CoreAttributeUnit type : CoreAttributeUnit.values()) {
      if (value == type.mValue) {
        retVal = type;
      }
    }
    if (retVal == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreAttributeUnit.values()");
    }
    return retVal;
  }
}
