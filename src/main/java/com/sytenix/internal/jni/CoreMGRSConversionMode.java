package com.sytenix.internal.jni;

/**
 * Enumerates modes for converting the MGRS string format.
 */
public enum CoreMGRSConversionMode {

  /**
   * Automatic mode (for all non-polar locations, UPS locations). This mode converts the MGRS coordinates in the non-polar area to conventional MGRS (Origin of easting: EPSG: 32601), uses the old 180 method for the UPS areas to the south of 60 south, and uses the new 180 method format on the UPS areas to the north of 60 north.
   */
  AUTOMATIC(0),

  /**
   * North 180 zone zero one mode.
   */
  NEW180INZONE01(1),

  /**
   * North 180 zone sixty mode.
   */
  NEW180INZONE60(2),

  /**
   * Old 180 zone zero one mode.
   */
  OLD180INZONE01(3),

  /**
   * Old 180 zone sixty mode.
   */
  OLD180INZONE60(4);

  // the value
  private final int mValue;

  /**
   * Each code is fixed per constant, not taken from its position, so constants can be reordered
   * but their numbers must not change.
   */
  CoreMGRSConversionMode(int value) {
    this.mValue = value;
  }

  /**
   * Gets the enum mapping for the specified value.
   *
   * @param value the integer value.
   *
   * @return the matching enum value.
   */
  public static CoreMGRSConversionMode fromValue(int value) {
    // This does a linear scan over the five constants. A code outside 0 to 4 throws rather than
    // returning null.
    CoreMGRSConversionMode result = null;
    CoreMGRSConversionMode[] allValues = CoreMGRSConversionMode.values();

    for(CoreMGRSConversionMode eachValue : allValues) {
      if (value == eachValue.getValue()) {
        result = eachValue;
        break;
      }
    }

    // Reaching this point means no constant matched, so the caller gets an exception rather than a
    // null mode.
    if(result == null) {

      // The value ${value} was not found in CoreMGRSConversionMode.values().
      throw new UnsupportedOperationException("Value " + value + " not found in CoreMGRSConversionMode.values()");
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
