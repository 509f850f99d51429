package com.sytenix.internal.jni;

/**
 * Defines whether the table in the relationship is the origin table, or the destination table in cases where the features or records in the table participate in only one role (one-to-many or one-to-one) of the relationship.
 */
public enum CoreRelationshipRole {
    /**
     * Unknown role.
        */
    UNKNOWN(-1),
    
    /**
     * The destination object table.
        */
    DESTINATION(0),
    
    /**
     * The origin object table.
        */
    ORIGIN(1)
    
    ;

    /**
     * Code shared with the native side; it differs from the ordinal, since UNKNOWN is -1.
     */
    private final int mValue;

    CoreRelationshipRole(int value) {
        mValue = value;
    }

    /**
     * Converts integer values to enum types.
     */
    public static CoreRelationshipRole fromValue(int value) {
        CoreRelationshipRole enumVal = null;
        // Linear scan over three constants: fromValue(1) returns ORIGIN, fromValue(-1) returns
        // UNKNOWN, and fromValue(2) throws UnsupportedOperationException.
        for (CoreRelationshipRole s: CoreRelationshipRole.values()) {
            if (value == s.getValue()) {
                enumVal = s;
                break;
            }
        }
        if (enumVal == null) {
            throw new UnsupportedOperationException(String.format("Value %s not found in %s.values()", value, CoreRelationshipRole.class.getSimpleName()));
        }
        return enumVal;
    }

    /**
     * Converts enum types to integer values.
     */
    public int getValue() { return mValue; }
}
