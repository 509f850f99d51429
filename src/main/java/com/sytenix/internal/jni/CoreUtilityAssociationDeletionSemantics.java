/*
 * Maps native integer codes to how associations are handled when an asset type is deleted: none,
 * cascade or restricted. CoreUtilityAssetType.getAssociationDeletionSemantics converts through
 * fromValue.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityAssociationDeletionSemantics {
    NONE(0),
    CASCADE(1),
    RESTRICTED(2);

    private final int mValue;

    CoreUtilityAssociationDeletionSemantics(int value) {
        mValue = value;
    }

    /**
     * Scans the constants: 0 gives NONE, 2 gives RESTRICTED, and any other code throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreUtilityAssociationDeletionSemantics fromValue(int value) {
        CoreUtilityAssociationDeletionSemantics result = null;
        for (CoreUtilityAssociationDeletionSemantics candidate : CoreUtilityAssociationDeletionSemantics.values()) {
            if (value == candidate.getValue()) {
                result = candidate;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityAssociationDeletionSemantics.values()");
        } else {
      return result;
    }
  }

  public int getValue() { return mValue; }
}
