package com.sytenix.internal.jni;

/**
 * Enumerates the grid label units for MGRS grids: kilometers/meters format and meters-only format.
 */
public enum CoreMGRSGridLabelUnit {

  /**
   * Kilometers/meters format. This format uses two small digits to represent kilometers for the easting value, and three small digits to represent kilometers for the northing value, and then it uses two small digits to represent the meter value.
   */
  KILOMETERSMETERS(0),

  /**
   * Meters only format. This format uses five digits to represent the easting value, and five digits to represent the northing value. Note that for grid lines, only the significant digits are shown; the digits that are ended up with zero are omitted. For example, if the easting digits of a grid line are 50000, then the digits shown on the label are simply 5, meaning 50,000 meters to the right of the start of its 100,000 meter square.
   */
  METERS(1);

  // the value
  private final int mValue;

  /**
   * The explicit codes, 0 for KILOMETERSMETERS and 1 for METERS, are what crosses to native. Never
   * convert with ordinal() or rely on declaration order.
   */
  CoreMGRSGridLabelUnit(int value) {
    this.mValue = value;
  }

  /**
   * Gets the enum mapping for the specified value.
   *
   * @param value the integer value.
   *
   * @return the matching enum value.
   */
  public static CoreMGRSGridLabelUnit fromValue(int value) {
    // This does a linear scan over both constants. Any code other than 0 or 1 falls through to the
    // throw below.
    CoreMGRSGridLabelUnit result = null;
    CoreMGRSGridLabelUnit[] allValues = CoreMGRSGridLabelUnit.values();

    for(CoreMGRSGridLabelUnit eachValue : allValues) {
      if (value == eachValue.getValue()) {
        result = eachValue;
        break;
      }
    }

    // No match raises UnsupportedOperationException, so this method never returns null.
    if(result == null) {

      // The value ${value} was not found in CoreMGRSGridLabelUnit.values().
      throw new UnsupportedOperationException("Value " + value + " not found in CoreMGRSGridLabelUnit.values()");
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
