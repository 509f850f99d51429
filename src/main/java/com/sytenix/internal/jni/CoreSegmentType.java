package com.sytenix.internal.jni;

/** Defines the possible segment types */
public enum CoreSegmentType {
  /** The segment is of unknown or unsupported type */
  UNKNOWN(-1),
  /** The segment is a line segment */
  LINESEGMENT(1),
  /** The segment is a cubic Bezier curve */
  CUBICBEZIERSEGMENT(2),
  /** The segment is an elliptic arc */
  ELLIPTICARCSEGMENT(3);

  private final int mValue;

  CoreSegmentType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  /**
   * The values are -1, 1, 2 and 3, so fromValue(0) throws UnsupportedOperationException rather
   * than returning UNKNOWN.
   */
  public static CoreSegmentType fromValue(int value) {
      for (CoreSegmentType t : CoreSegmentType.values()) {
          if (value == t.getValue()) {
              return t;
          }
      }

      throw new UnsupportedOperationException("Value " + value + " not found in CoreSegmentType.values()");
  }
}
