package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupStringFieldOption

/**
 * String field display options for a field in a [Popup].
 */
public sealed class PopupStringFieldOption(
    internal val corePopupStringFieldOption: CorePopupStringFieldOption
) {
    /**
     * A single line string field option.
     */
    public object SingleLine : PopupStringFieldOption(CorePopupStringFieldOption.SINGLELINE)

    /**
     * A multi-line string field.
     */
    public object MultiLine : PopupStringFieldOption(CorePopupStringFieldOption.MULTILINE)

    /**
     * A rich text string field.
     */
    public object RichText : PopupStringFieldOption(CorePopupStringFieldOption.RICHTEXT)

    /**
     * An unknown field type.
     */
    public object Unknown : PopupStringFieldOption(CorePopupStringFieldOption.UNKNOWN)

    /**
     * Maps each core constant back to its singleton, so equal core values always give the same
     * object. The when has no else branch, so a new core constant fails to compile until a case is
     * added here.
     */
    internal companion object Factory {
        /**
         * Converts [CorePopupStringFieldOption] to [PopupStringFieldOption].
         */
        fun convertToPublic(
            corePopupStringFieldOption: CorePopupStringFieldOption
        ): PopupStringFieldOption =
            when (corePopupStringFieldOption) {
                CorePopupStringFieldOption.SINGLELINE -> SingleLine
                CorePopupStringFieldOption.MULTILINE -> MultiLine
                CorePopupStringFieldOption.RICHTEXT -> RichText
                CorePopupStringFieldOption.UNKNOWN -> Unknown
            }
    }
}
