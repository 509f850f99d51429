/*
 * Maps the integer codes passed across the native boundary to enum constants, and back through
 * getValue.
 */
package com.sytenix.internal.jni;

public enum CoreOnlineOnlyServicesOption {
  EXCLUDE(0),
  INCLUDE(1),
  USEAUTHOREDSETTINGS(2);

  private final int mValue;

  CoreOnlineOnlyServicesOption(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  /**
   * Scans values() in order; an unknown code such as 3 throws UnsupportedOperationException rather
   * than returning null.
   */
  public static CoreOnlineOnlyServicesOption fromValue(int value) {
    CoreOnlineOnlyServicesOption enumValue = null;

    for (CoreOnlineOnlyServicesOption candidate : CoreOnlineOnlyServicesOption.values()) {
      if (value == candidate.mValue) {
        enumValue = candidate;
        break;
      }
    }

    if (enumValue == null)
      throw new UnsupportedOperationException("Value " + value + " not found in CoreOnlineOnlyServicesOption.values()");

    return enumValue;
  }
}
