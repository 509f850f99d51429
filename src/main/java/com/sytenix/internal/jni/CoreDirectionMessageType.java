package com.sytenix.internal.jni;

/**
 * The DirectionMessageType enumeration identifies different types of messages
 * for directions.
 */
public enum CoreDirectionMessageType {
  /**
   * Length of the direction.
   */
  LENGTH(0),
  
  /**
   * Travel time.
   */
  TIME(1),
  
  /**
   * Summary.
   */
  SUMMARY(2),
  
  /**
   * Time window.
   */
  TIMEWINDOW(3),
  
  /**
   * Violation time.
   */
  VIOLATIONTIME(4),
  
  /**
   * Wait time.
   */
  WAITTIME(5),
  
  /**
   * Service time.
   */
  SERVICETIME(6),
  
  /**
   * Estimated arrival time.
   */
  ESTIMATEDARRIVALTIME(7),
  
  /**
   * Cumulative length.
   */
  CUMULATIVELENGTH(8),
  
  /**
   * Street name.
   */
  STREETNAME(9),
  
  /**
   * Alternative name.
   */
  ALTERNATIVENAME(10),
  
  /**
   * Branch.
   */
  BRANCH(11),
  
  /**
   * Toward.
   */
  TOWARD(12),
  
  /**
   * Cross street.
   */
  CROSSSTREET(13),
  
  /**
   * Exit.
   */
  EXIT(14);

  /**
   * The number shared with native code. fromValue compares against it, so each constant's number
   * must stay fixed even if constants are reordered.
   */
  private final int mValue;

  CoreDirectionMessageType(int value) {
    mValue = value;
  }

  /**
   * Returns the numeric value associated with the enumerated value.
   *
   * @return the numeric value.
   */
  public int getValue() {
    return mValue;
  }

  /**
   * Returns the enum constant for the specified numeric value.
   *
   * @param value the numeric value.
   * @return the enum value.
   */
  public static CoreDirectionMessageType fromValue(int value) {
    // Linear scan over the 15 constants, for example fromValue(14) returns EXIT.
    CoreDirectionMessageType coreDirectionMessageType = null;
    for (CoreDirectionMessageType status : values()) {
      if (value == status.mValue) {
        coreDirectionMessageType = status;
        break;
      }
    }
    if (coreDirectionMessageType == null)
    {
      // Reached for any number outside 0 to 14, so callers see an exception rather than null.
      throw new UnsupportedOperationException("Value " + value
                                              + " not found in CoreDirectionMessageType.values()");
    }

    return coreDirectionMessageType;
  }
}
