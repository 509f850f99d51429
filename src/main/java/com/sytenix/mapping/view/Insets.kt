package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreInsets
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Insets define how much in each direction to push the boundary of a ScreenPoint in units of device independent
 * pixels.
 *
 * Positive values increase the boundary of a ScreenPoint, while negative values decrease it.
 */
public class Insets internal constructor(
    internal val coreInsets: CoreInsets
) {

    /**
     * Returns the top edge inset. Units are real independent pixels (as per the dpi scale factor
     * of the screen).
     */
    public var top: Double
        get() {
            // There is no Kotlin-side copy of any edge. Every getter and setter goes straight to
            // the core insets, so a read always sees the latest set.
            return coreInsets.getTop()
        }
        /**
         * Sets the top edge inset. Units are real independent pixels (as per the DPI scaling factor
         * of the screen).
         */
        set(top) {
            coreInsets.setTop(top)
        }

    /**
     * Returns the left edge inset. Units are real independent pixels (as per the DPI scaling factor
     * of the screen).
     */
    public var left: Double
        get() {
            return coreInsets.getLeft()
        }
        /**
         * Sets the left edge inset. Units are real independent pixels (as per the DPI scaling factor
         * of the screen).
         */
        set(left) {
            coreInsets.setLeft(left)
        }

    /**
     * Returns the right edge inset. Units are real independent pixels (as per the DPI scaling
     * factor of the screen).
     */
    public var right: Double
        get() {
            return coreInsets.getRight()
        }
        /**
         * Sets the right edge screen inset. Units are real independent pixels (as per the DPI scaling
         * factor of the screen).
         */
        set(right) {
            coreInsets.setRight(right)
        }

    /**
     * Returns the bottom edge inset. Units are real independent pixels (as per the DPI scaling factor
     * of the screen).
     */
    public var bottom: Double
        get() {
            return coreInsets.getBottom()
        }
        /**
         * Sets the bottom edge inset. Units are real independent pixels (as per the dpi scale factor
         * of the screen).
         */
        set(bottom) {
            coreInsets.setBottom(bottom)
        }

    /**
     * Returns whether the insets are empty. Insets are considered empty if they all left, top, right, and
     * bottom are zero.
     */
    public val isEmpty: Boolean
        get() {
            // Computed by the core rather than from the four properties here.
            return coreInsets.getIsEmpty()
        }

    /**
     * Creates an instance of insets based on the given edge values in units of real independent pixels (as
     * per the DPI scaling factor of the screen).
     */
    public constructor(left: Double, right: Double, top: Double, bottom: Double) : this(
        CoreInsets(left, right, top, bottom)
    )

    /**
     * Wraps existing core insets. The public constructor takes its edges in the order left, right,
     * top, bottom, which is not the order of the properties.
     */
    internal object Factory : WrappingFactory<CoreInsets, Insets>(::Insets)
}
