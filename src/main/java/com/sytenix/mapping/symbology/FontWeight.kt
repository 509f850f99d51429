/*
 * Maps the two core font weights onto the matching public singletons.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFontWeight

/**
 * The weight (boldness) of text.
 */
public sealed class FontWeight(internal val coreFontWeight: CoreFontWeight) {

    /**
     * Normal font weight.
     */
    public object Normal : FontWeight(CoreFontWeight.NORMAL)

    /**
     * Bold font weight.
     */
    public object Bold : FontWeight(CoreFontWeight.BOLD)

    internal object Factory {
        fun convertToPublic(coreFontWeight: CoreFontWeight): FontWeight {
            // With no else branch, this when compiles only while it covers every core weight, so a
            // new core value needs its own branch here.
            return when (coreFontWeight) {
                CoreFontWeight.BOLD -> Bold
                CoreFontWeight.NORMAL -> Normal
            }
        }
    }
}
