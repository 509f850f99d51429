package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFontStyle

/**
 * The style of text.
 */
public sealed class FontStyle(internal val coreFontStyle: CoreFontStyle) {

    /**
     * Normal font style.
     */
    public object Normal : FontStyle(CoreFontStyle.NORMAL)

    /**
     * Italic font style.
     */
    public object Italic : FontStyle(CoreFontStyle.ITALIC)

    /**
     * Oblique font style. Slanted toward the right.
     */
    public object Oblique : FontStyle(CoreFontStyle.OBLIQUE)

    internal object Factory {
        fun convertToPublic(coreFontStyle: CoreFontStyle): FontStyle {
            // There is no else branch, so every core style must be mapped. The result is always
            // one of the singleton objects above.
            return when (coreFontStyle) {
                CoreFontStyle.ITALIC -> Italic
                CoreFontStyle.NORMAL -> Normal
                CoreFontStyle.OBLIQUE -> Oblique
            }
        }
    }
}
