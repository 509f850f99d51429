/*
 * Names the association role codes that native code reports for an asset type (none, container or
 * structure) and converts codes to constants.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityAssociationRole {
    NONE(0),
    CONTAINER(1),
    STRUCTURE(2);

    private final int mValue;

    CoreUtilityAssociationRole(int value) {
        mValue = value;
    }

    /**
     * Matches by code, so 1 returns CONTAINER; a code such as 3 matches nothing and throws
     * UnsupportedOperationException.
     */
    public static CoreUtilityAssociationRole fromValue(int value) {
        CoreUtilityAssociationRole result = null;
        for (CoreUtilityAssociationRole candidate : CoreUtilityAssociationRole.values()) {
            if (value == candidate.getValue()) {
                result = candidate;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityAssociationRole.values()");
        } else {
      return result;
    }
  }

  public int getValue() { return mValue; }
}
