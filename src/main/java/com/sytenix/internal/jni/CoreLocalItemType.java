/*
 * Maps the int codes for local item kinds used on the native side to Java constants and back,
 * throwing for codes it does not know.
 */
package com.sytenix.internal.jni;

public enum CoreLocalItemType {
  UNKNOWN(-1),
  MOBILEMAP(0),
  MOBILESCENE(1),
  MOBILEMAPPACKAGE(2),
  MOBILESCENEPACKAGE(3);

  private final int mValue;

  private CoreLocalItemType(int value) {
    this.mValue = value;
  }

  /**
   * Linear search over the constants: 0 gives MOBILEMAP and -1 gives UNKNOWN. A code with no
   * match, such as 4, throws UnsupportedOperationException.
   */
  public static CoreLocalItemType fromValue(int value) {
    CoreLocalItemType result = null;

    for (CoreLocalItemType e : CoreLocalItemType.values()) {
      if (value == e.mValue) {
        result = e;
        break;
      }
    }

    if (result == null)
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLocalItemType.values()");

    return result;
  }

  public int getValue() {
    return this.mValue;
  }
}
