package com.sytenix.internal.jni;

/**
 * Graphics rendering mode options for the GraphicsOverlay.
 */
public enum CoreGraphicsRenderingMode {

    /**
     * Graphics in the overlay are rendered dynamically.
     */
    DYNAMIC(0),

    /**
     * Graphics in the overlay are rendered statically.
     */
    STATIC(1);

    /**
     * The int exchanged with the native side. It must match the native numbering, and it is looked
     * up by value, not by ordinal.
     */
    private final int mValue;

    CoreGraphicsRenderingMode(int value)
    {
        mValue = value;
    }

    public static CoreGraphicsRenderingMode fromValue(int v)
    {
        CoreGraphicsRenderingMode en = null;
        // Linear search over the constants. A value with no match throws below; null is never
        // returned.
        for (CoreGraphicsRenderingMode t : CoreGraphicsRenderingMode.values())
            if (v == t.mValue)
            {
                en = t;
                break;
            }

        if (en == null)
            throw new UnsupportedOperationException("Value " + v + " not found in CoreGraphicsRenderingMode.values()");

        return en;
    }

    public int getValue()
    {
        return mValue;
    }
}
