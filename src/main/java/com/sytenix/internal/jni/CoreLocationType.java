package com.sytenix.internal.jni;

/**
 * The types of location data sources.
 */
public enum CoreLocationType {

  /**
   * Indicates that the type of the location information is not known.
   */
  UNKNOWN(-1),

  /**
   * Indicates that the information is for a location.
   */
  LOCATION(0),

  /**
   * Indicates that the information is for a NMEA location.
   */
  NMEALOCATION(1);

  // the value
  private final int mValue;

  /**
   * Each constant carries an explicit native code, and UNKNOWN is -1, so ordinal() never equals
   * the code. Always convert with getValue and fromValue.
   */
  CoreLocationType(int value) {
    this.mValue = value;
  }

  /**
   * Gets the enum mapping for the specified value.
   *
   * @param value the integer value.
   *
   * @return the matching enum value.
   */
  public static CoreLocationType fromValue(int value) {
    // This scans every constant in turn. A code with no matching constant throws instead of
    // returning null.
    CoreLocationType result = null;
    CoreLocationType[] allValues = CoreLocationType.values();

    for(CoreLocationType eachValue : allValues) {
      if (value == eachValue.getValue()) {
        result = eachValue;
        break;
      }
    }

    if(result == null) {

      // The value ${value} was not found in CoreLocationType.values().
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationType.values()");
    }

    return result;
  }

  /**
   * Gets the integer value for this enum.
   *
   * @return the integer value.
   */
  public int getValue() {
    return mValue;
  }
}
