/*
 * Maps the int load-state codes used on the native side to Java constants and back. fromValue
 * decodes a code and getValue encodes one.
 */
package com.sytenix.internal.jni;

public enum CoreLoadStatus {
  UNKNOWN(-1),
  LOADED(0),
  LOADING(1),
  FAILEDTOLOAD(2),
  NOTLOADED(3);

  private final int mValue;

  private CoreLoadStatus(int value) {
    this.mValue = value;
  }

  /**
   * Scans the constants in order and returns the first whose code matches, so -1 gives UNKNOWN and
   * 2 gives FAILEDTOLOAD. A code with no constant, such as 7, throws UnsupportedOperationException
   * instead of returning null.
   */
  public static CoreLoadStatus fromValue(int value) {
    CoreLoadStatus result = null;

    for (CoreLoadStatus e : CoreLoadStatus.values()) {
      if (value == e.mValue) {
        result = e;
        break;
      }
    }

    if (result == null)
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLoadStatus.values()");

    return result;
  }

  public int getValue() {
    return this.mValue;
  }
}
