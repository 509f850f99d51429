package com.sytenix.internal.jni;

/**
 * Enumeration of the various renderer types.
 */
public enum CoreRendererType {
    /**
     * Unknown renderer type.
        */
    UNKNOWN(-1),
    
    /**
     * The class breaks renderer.
        */
    CLASSBREAKSRENDERER(0),
    
    /**
     * The dictionary renderer.
        */
    DICTIONARYRENDERER(1),
    
    /**
     * The renderer symbolizes the features/graphics in a dataset with the same symbol.
        */
    SIMPLERENDERER(2),
    
    /**
     * The renderer symbolizes features/graphics based on attribute values.
        */
    UNIQUEVALUERENDERER(3),
    
    /**
     * An unsupported renderer was parsed via serialization.
        */
    UNSUPPORTEDRENDERER(4),
    
    /**
     * The renderer uses a color ramp to display point density visually.
        */
    HEATMAPRENDERER(5)
    
    ;

    /**
     * Codes come from the native side and drive the switch in CoreRenderer.createFromHandle.
     * HEATMAPRENDERER is 5, after UNSUPPORTEDRENDERER at 4, so the numbers must stay fixed
     * regardless of names or order.
     */
    private final int mValue;

    CoreRendererType(int value) {
        mValue = value;
    }

    /**
     * Converts integer values to enum types.
     */
    public static CoreRendererType fromValue(int value) {
        CoreRendererType enumVal = null;
        // fromValue(-1) returns UNKNOWN, which CoreRenderer.createFromHandle then rejects;
        // fromValue(6) throws UnsupportedOperationException.
        for (CoreRendererType s: CoreRendererType.values()) {
            if (value == s.getValue()) {
                enumVal = s;
                break;
            }
        }
        if (enumVal == null) {
            throw new UnsupportedOperationException(String.format("Value %s not found in %s.values()", value, CoreRendererType.class.getSimpleName()));
        }
        return enumVal;
    }

    /**
     * Converts enum types to integer values.
     */
    public int getValue() { return mValue; }
}
