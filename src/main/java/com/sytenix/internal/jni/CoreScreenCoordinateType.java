package com.sytenix.internal.jni;

/** Specifies how screen coordinates are stored. */
public enum CoreScreenCoordinateType {
  /** Coordinates are stored in device independent pixels (DIPS). */
  DIPS(0),
  /** Coordinates are stored in pixels. */
  PIXELS(1);

  private final int mValue;

  CoreScreenCoordinateType(int value) {
    mValue = value;
  }

  /**
   * This integer is the value exchanged with native code, so it must stay the same on both sides.
   */
  public int getValue() {
    return mValue;
  }

  /**
   * Any value other than 0 or 1 throws UnsupportedOperationException instead of returning null.
   */
  public static CoreScreenCoordinateType fromValue(int value) {
      for (CoreScreenCoordinateType t : CoreScreenCoordinateType.values()) {
          if (value == t.getValue()) {
              return t;
          }
      }

      throw new UnsupportedOperationException("Value " + value + " not found in CoreScreenCoordinateType.values()");
  }
}
