package com.sytenix.internal.jni;

/** Defines how the new selection combines with an already existing selection. */
public enum CoreSelectionMode {
  /** The new selection adds to the existing selection. */
  ADD(0),
  /** The new selection creates a new selection. */
  NEW(1),
  /** The new selection is subtracted from the existing selection. */
  SUBTRACT(2);

  private final int mValue;

  CoreSelectionMode(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  /**
   * Values outside 0 to 2 throw UnsupportedOperationException.
   */
  public static CoreSelectionMode fromValue(int value) {
      for (CoreSelectionMode t : CoreSelectionMode.values()) {
          if (value == t.getValue()) {
              return t;
          }
      }

      throw new UnsupportedOperationException("Value " + value + " not found in CoreSelectionMode.values()");
  }
}
