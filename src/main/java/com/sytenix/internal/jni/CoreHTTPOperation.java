package com.sytenix.internal.jni;

/**
 * Describes how the HTTP request will be made.
 */
public enum CoreHTTPOperation {

    /**
     * HTTP operation is not specified.
     */
    UNKNOWN(-1),

    /**
     * HTTP GET method.
     */
    GET(0),

    /**
     * HTTP POST method.
     */
    POST(1),

    /**
     * HTTP multipart POST method.
     */
    MULTIPARTPOST(2),

    /**
     * HTTP raw POST method.
     */
    RAWPOST(3);

    /**
     * The int exchanged with the native side. Because UNKNOWN is -1, value and ordinal differ:
     * POST has ordinal 2 but value 1.
     */
    private final int mValue;

    CoreHTTPOperation(int value)
    {
        mValue = value;
    }

    /**
     * -1 maps to UNKNOWN. Any int with no matching constant throws UnsupportedOperationException.
     */
    public static CoreHTTPOperation fromValue(int v)
    {
        CoreHTTPOperation en = null;
        for (CoreHTTPOperation t : CoreHTTPOperation.values())
            if (v == t.mValue)
            {
                en = t;
                break;
            }

        if (en == null)
            throw new UnsupportedOperationException("Value " + v + " not found in CoreHTTPOperation.values()");

        return en;
    }

    public int getValue()
    {
        return mValue;
    }
}
