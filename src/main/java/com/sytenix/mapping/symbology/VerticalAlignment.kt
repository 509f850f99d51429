package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreVerticalAlignment

/**
 * The vertical alignment of the symbol or text to the anchor point.
 */
public sealed class VerticalAlignment(internal val coreVerticalAlignment: CoreVerticalAlignment) {
    /**
     * The baseline of text will be vertically aligned to the symbol's reference point.
     */
    public object Baseline : VerticalAlignment(CoreVerticalAlignment.BASELINE)

    /**
     * The bottom of the symbol or text will be vertically aligned to the symbol's reference point.
     */
    public object Bottom : VerticalAlignment(CoreVerticalAlignment.BOTTOM)

    /**
     * The middle of the symbol or text will be vertically aligned to the symbol's reference point.
     */
    public object Middle : VerticalAlignment(CoreVerticalAlignment.MIDDLE)

    /**
     * The top of the symbol or text will be vertically aligned to the symbol's reference point.
     */
    public object Top : VerticalAlignment(CoreVerticalAlignment.TOP)

    /**
     * Maps core values back to the singleton objects, so callers can compare alignments by
     * identity.
     */
    internal object Factory {
        /**
         * No else branch, so this when must cover every core value. A new core value will not
         * compile until it is mapped here.
         */
        fun convertToPublic(coreVerticalAlignment: CoreVerticalAlignment): VerticalAlignment = when (coreVerticalAlignment) {
            CoreVerticalAlignment.BASELINE -> VerticalAlignment.Baseline
            CoreVerticalAlignment.BOTTOM -> VerticalAlignment.Bottom
            CoreVerticalAlignment.MIDDLE -> VerticalAlignment.Middle
            CoreVerticalAlignment.TOP -> VerticalAlignment.Top
        }
    }
}
