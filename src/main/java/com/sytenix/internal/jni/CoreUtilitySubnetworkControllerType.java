/*
 * Maps the integer codes 0, 1 and 2 to NONE, SOURCE and SINK, converting in both directions
 * through fromValue and getValue.
 */
package com.sytenix.internal.jni;

public enum CoreUtilitySubnetworkControllerType {
  NONE(0),
  SOURCE(1),
  SINK(2);

  private final int mValue;
  private CoreUtilitySubnetworkControllerType(int value) {
    mValue = value;
  }
  /**
   * Linear search over values(). fromValue(2) returns SINK, and any code outside 0 to 2, such as 3
   * or -1, throws UnsupportedOperationException instead of returning null.
   */
  public static CoreUtilitySubnetworkControllerType fromValue(int value) {
    CoreUtilitySubnetworkControllerType match = null;
    for (CoreUtilitySubnetworkControllerType item : CoreUtilitySubnetworkControllerType.values()) {
      if (value == item.getValue()) {
        match = item;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException(String.format("Value %s not found in CoreUtilitySubnetworkControllerType.values()",  value));
    }
    return match;
  }

  public int getValue() {
    return mValue;
  }
}
