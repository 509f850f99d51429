/*
 * Maps the integer rule type codes 1 through 5, as returned by native code, to named constants;
 * CoreUtilityRule.getRuleType converts through fromValue.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityRuleType {
  JUNCTIONJUNCTIONCONNECTIVITY(1),
  CONTAINMENT(2),
  ATTACHMENT(3),
  JUNCTIONEDGECONNECTIVITY(4),
  EDGEJUNCTIONEDGECONNECTIVITY(5);

  private final int mValue;
  private CoreUtilityRuleType(int value) {
    mValue = value;
  }
  /**
   * Scans the constants in order. fromValue(4) gives JUNCTIONEDGECONNECTIVITY, while 0 or 6
   * matches nothing and throws UnsupportedOperationException.
   */
  public static CoreUtilityRuleType fromValue(int value) {
    CoreUtilityRuleType match = null;
    for (CoreUtilityRuleType item : CoreUtilityRuleType.values()) {
      if (value == item.getValue()) {
        match = item;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException(String.format("Value %s not found in CoreUtilityRuleType.values()",  value));
    }
    return match;
  }

  public int getValue() {
    return mValue;
  }
}
