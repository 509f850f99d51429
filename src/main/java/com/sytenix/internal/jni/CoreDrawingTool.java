package com.sytenix.internal.jni;

/**
 * Values run contiguously from 0 to 14, with UNKNOWN at -1. These integers are what native code
 * sends and receives.
 */
public enum CoreDrawingTool {
    /**
     * Indicates unknown tool.
     */
    UNKNOWN(-1),
    /**
     * Draw an auto-complete polygon.
     */
    AUTOCOMPLETEPOLYGON(0),
    /**
     * Draw a circle.
     */
    CIRCLE(1),
    /**
     * Draw a down arrow.
     */
    DOWNARROW(2),
    /**
     * Draw an ellipse.
     */
    ELLIPSE(3),
    /**
     * Draw freehand.
     */
    FREEHAND(4),
    /**
     * Draw a left arrow.
     */
    LEFTARROW(5),
    /**
     * Draw a line.
     */
    LINE(6),
    /**
     * No drawing operations.
     */
    NONE(7),
    /**
     * Draw a point.
     */
    POINT(8),
    /**
     * Draw a polygon.
     */
    POLYGON(9),
    /**
     * Draw a rectangle.
     */
    RECTANGLE(10),
    /**
     * Draw a right arrow.
     */
    RIGHTARROW(11),
    /**
     * Add text graphics
     */
    TEXT(12),
    /**
     * Draw a triangle.
     */
    TRIANGLE(13),
    /**
     * Draw an up arrow.
     */
    UPARROW(14);

    private final int mValue;

    private CoreDrawingTool (int value) {
        mValue = value;
    }

    /**
     * Linear scan over values(). Anything outside -1 to 14, such as 15, throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreDrawingTool fromValue (int value) {
        CoreDrawingTool matchingEnum = null;
        for (CoreDrawingTool enumValue : CoreDrawingTool.values()) {
            if (value == enumValue.getValue()) {
                matchingEnum = enumValue;
                break;
            }
        }
        if (matchingEnum == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDrawingTool.values()");

        }
        return matchingEnum;
    }

    public int getValue () {
        return mValue;
    }
}
