package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFontDecoration

/**
 * Sums of text decorations that are applied to the text font.
 */
public sealed class FontDecoration(internal val coreFontDecoration: CoreFontDecoration) {

    /**
     * No additional text style information. Normal text.
     */
    public object None : FontDecoration(CoreFontDecoration.NONE)

    /**
     * Single line placed below the text.
     */
    public object Underline : FontDecoration(CoreFontDecoration.UNDERLINE)

    /**
     * Single line placed through the center of the text, often horizontally (strikethrough).
     */
    public object LineThrough : FontDecoration(CoreFontDecoration.LINETHROUGH)

    internal object Factory {
        fun convertToPublic(coreFontDecoration: CoreFontDecoration): FontDecoration {
            // This when has no else branch, so a new core enum value will not compile until it is
            // mapped. Each value maps to a shared singleton object.
            return when (coreFontDecoration) {
                CoreFontDecoration.LINETHROUGH -> LineThrough
                CoreFontDecoration.NONE -> None
                CoreFontDecoration.UNDERLINE -> Underline
            }
        }
    }
}
