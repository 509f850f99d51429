package com.sytenix.internal.jni;

/**
 * The DirectionManeuverType enumeration identifies different types of maneuvers in a set of directions.
 */
public enum CoreDirectionManeuverType {
  /**
   * The type of the maneuver is unknown.
   */
  UNKNOWN(0),
  
  /**
   * The location where travel has ended.
   */
  STOP(1),
  
  /**
   * Continue straight ahead.
   */
  STRAIGHT(2),
  
  /**
   * Slight change in direction to the left.
   */
  BEARLEFT(3),
  
  /**
   * Slight change in direction to the right.
   */
  BEARRIGHT(4),
  
  /**
   * The change in direction is enough to require a left maneuver.
   */
  TURNLEFT(5),
  
  /**
   * The change in direction is enough to require a right maneuver.
   */
  TURNRIGHT(6),
  
  /**
   * Sharp change in direction maneuver (salient left).
   */
  SHARPLEFT(7),
  
  /**
   * Sharp change in direction maneuver (salient right).
   */
  SHARPRIGHT(8),
  
  /**
   * A U-turn.
   */
  UTURN(9),
  
  /**
   * Boarding a ferry.
   */
  FERRY(10),
  
  /**
   * A roundabout.
   */
  ROUNDABOUT(11),
  
  /**
   * Merging onto a highway.
   */
  HIGHWAYMERGE(12),
  
  /**
   * Exiting a highway.
   */
  HIGHWAYEXIT(13),
  
  /**
   * Changing from one highway to another.
   */
  HIGHWAYCHANGE(14),
  
  /**
   * Continue straight at a fork.
   */
  FORKCENTER(15),
  
  /**
   * Keep left at a fork.
   */
  FORKLEFT(16),
  
  /**
   * Keep right at a fork.
   */
  FORKRIGHT(17),
  
  /**
   * The location where travel begins.
   */
  DEPART(18),
  
  /**
   * A trip item.
   */
  TRIPITEM(19),
  
  /**
   * The end of a ferry route.
   */
  ENDOFFERRY(20),
  
  /**
   * Exit a road onto a ramp on the right.
   */
  RAMPRIGHT(21),
  
  /**
   * Exit a road onto a ramp on the left.
   */
  RAMPLEFT(22),
  
  /**
   * A left turn followed by a right turn.
   */
  TURNLEFTRIGHT(23),
  
  /**
   * A right turn followed by a left turn.
   */
  TURNRIGHTLEFT(24),
  
  /**
   * A double right turn.
   */
  TURNRIGHTRIGHT(25),
  
  /**
   * A double left turn.
   */
  TURNLEFTLEFT(26),
  
  /**
   * Traveling on a pedestrian ramp.
   */
  PEDESTRIANRAMP(27),
  
  /**
   * Traveling on an elevator.
   */
  ELEVATOR(28),
  
  /**
   * Traveling on an escalator.
   */
  ESCALATOR(29),
  
  /**
   * Traveling on stairs.
   */
  STAIRS(30),
  
  /**
   * Passing through a door.
   */
  DOORPASSAGE(31);

  /**
   * The number exchanged with native code. fromValue matches on this field, not on ordinal(), so
   * constants may be reordered as long as each keeps its number.
   */
  private final int mValue;

  CoreDirectionManeuverType(int value) {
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
  public static CoreDirectionManeuverType fromValue(int value) {
    // Linear scan over values(), which returns a fresh array on each call. With 32 constants,
    // fromValue(31) finds DOORPASSAGE on the last step.
    CoreDirectionManeuverType coreDirectionManeuverType = null;
    for (CoreDirectionManeuverType status : values()) {
      if (value == status.mValue) {
        coreDirectionManeuverType = status;
        break;
      }
    }
    if (coreDirectionManeuverType == null)
    {
      // Any number outside 0 to 31 ends up here, so fromValue(32) or fromValue(-1) throws instead
      // of returning null.
      throw new UnsupportedOperationException("Value " + value
                                              + " not found in CoreDirectionManeuverType.values()");
    }

    return coreDirectionManeuverType;
  }
}
