/*
 * Pairs each stop kind with the integer code passed to and from native code; fromValue scans the
 * constants and throws for a code none of them holds.
 */
package com.sytenix.internal.jni;

/** Defines the types of stop. */
public enum  CoreStopType {
  STOP(0),
  WAYPOINT(1),
  RESTBREAK(2);

  private final int mValue;

  CoreStopType(int value) {
    mValue = value;
  }

  /**
   * For example fromValue(1) yields WAYPOINT, while fromValue(3) throws.
   */
  public static CoreStopType fromValue(int value) {
    CoreStopType result = null;
    for (CoreStopType s : CoreStopType.values()) {
      if (value == s.mValue) {
        result = s;
        break;
      }
    }
    if (result == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreStopType.values()");
    return result;
  }

  /** @return the mValue. */
  public int getValue() {
    return mValue;
  }
}
