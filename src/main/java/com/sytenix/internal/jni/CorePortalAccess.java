/*
 * Maps the native integer codes for portal access levels to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CorePortalAccess
{
    UNKNOWN(-1),
    ORGANIZATION(0),
    PRIVATE(1),
    PUBLIC(2),
    SHARED(3);

    private final int mValue;

    private CorePortalAccess(int value)
    {
        mValue = value;
    }

    public static CorePortalAccess fromValue(int value)
    {
        // Linear search over the constants, for example 2 gives PUBLIC and -1 gives UNKNOWN; any
        // unmatched code such as 7 throws instead of returning null.
        CorePortalAccess result = null;
        for (CorePortalAccess current : values())
        {
            if (value == current.mValue)
            {
                result = current;
                break;
            }
        }

        if (result == null)
        {
            throw new UnsupportedOperationException("Value " + value + " not found in CorePortalAccess.values()");
        }

        return result;
    }

    public int getValue()
    {
        return mValue;
    }
}
