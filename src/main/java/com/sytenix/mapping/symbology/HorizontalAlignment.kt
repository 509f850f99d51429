/*
 * Pairs each of the four core horizontal alignments with one public singleton that holds its core
 * value; the factory maps a core value back to the matching singleton.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreHorizontalAlignment

/** The horizontal alignment of the symbol. */
public sealed class HorizontalAlignment(internal val coreHorizontalAlignment: CoreHorizontalAlignment) {
    public object Center : HorizontalAlignment(CoreHorizontalAlignment.CENTER)
    public object Justify : HorizontalAlignment(CoreHorizontalAlignment.JUSTIFY)
    public object Left : HorizontalAlignment(CoreHorizontalAlignment.LEFT)
    public object Right : HorizontalAlignment(CoreHorizontalAlignment.RIGHT)

    internal object Factory {
        /**
         * This when has no else branch, so it compiles only while every core value has a case.
         */
        fun convertToPublic(coreHorizontalAlignment: CoreHorizontalAlignment): HorizontalAlignment = when (coreHorizontalAlignment) {
            CoreHorizontalAlignment.CENTER -> Center
            CoreHorizontalAlignment.JUSTIFY -> Justify
            CoreHorizontalAlignment.LEFT -> Left
            CoreHorizontalAlignment.RIGHT -> Right
        }
    }
}
