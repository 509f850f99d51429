package com.sytenix.internal.jni;

/**
 * Each constant carries an explicit int that is exchanged with native code. Ordinals are not used,
 * so constants can be reordered, but their numbers must not change.
 */
public enum CoreArcGISCredentialType {
    TOKENCREDENTIAL(1),

    PREGENERATEDTOKENCREDENTIAL(2),

    OAUTHUSERCREDENTIAL(3);

    /**
     * Get the int value that corresponds to a particular CoreArcGISCredentialType
     *
     * @return int CoreArcGISCredentialType as int
     */
    public int getValue()
    {
        return this.mValue;
    }

    /**
     * Get the CoreArcGISCredentialType that corresponds to a particular int value
     *
     * @return CoreArcGISCredentialType as CoreArcGISCredentialType
     * @throws UnsupportedOperationException If the int value doesn't correspond to a CoreArcGISCredentialType
     */
    public static CoreArcGISCredentialType fromValue(int value)
    {
        // Linear search over the constants. A value that matches none, such as 0 or 4, throws
        // instead of returning null.
        CoreArcGISCredentialType enumValue = null;
        for (CoreArcGISCredentialType f : CoreArcGISCredentialType.values())
        {
            if (value == f.getValue())
            {
                enumValue = f;
                break;
            }
        }
        if ( enumValue == null )
        {
            throw new UnsupportedOperationException("Value "+value+" not found in CoreArcGISCredentialType.values()");
        }
        return enumValue;
    }

    private CoreArcGISCredentialType(int value)
    {
        this.mValue = value;
    }

    private final int mValue;
}
