package com.sytenix.internal.jni;

/**
 * An enum to specify the visibility of the child nodes in the group node.
 */
public enum CoreGroupVisibilityMode {

    /**
     * The visibility of the child nodes can be set independently.
     */
    INDEPENDENT(0),

    /**
     * The visibility of the child nodes is inherited from the group node.
     */
    INHERITED(1),

    /**
     * The visibility of the child nodes is exclusive.
     */
    EXCLUSIVE(2);

    /**
     * The int exchanged with the native side. It must match the native numbering.
     */
    private final int mValue;

    CoreGroupVisibilityMode(int value)
    {
        mValue = value;
    }

    /**
     * Linear search by value. An int with no matching constant throws
     * UnsupportedOperationException.
     */
    public static CoreGroupVisibilityMode fromValue(int v)
    {
        CoreGroupVisibilityMode en = null;
        for (CoreGroupVisibilityMode t : CoreGroupVisibilityMode.values())
            if (v == t.mValue)
            {
                en = t;
                break;
            }

        if (en == null)
            throw new UnsupportedOperationException("Value " + v + " not found in CoreGroupVisibilityMode.values()");

        return en;
    }

    public int getValue()
    {
        return mValue;
    }
}
