package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupElementType

/**
 * The type of a popup element.
 */
public sealed class PopupElementType(internal val corePopupElementType: CorePopupElementType) {

    /**
     * Popup element type for the [TextPopupElement].
     */
    public object TextPopupElement : PopupElementType(CorePopupElementType.TEXTPOPUPELEMENT)

    /**
     * Popup element type for the [FieldsPopupElement].
     */
    public object FieldsPopupElement : PopupElementType(CorePopupElementType.FIELDSPOPUPELEMENT)

    /**
     * Popup element type for the [MediaPopupElement].
     */
    public object MediaPopupElement : PopupElementType(CorePopupElementType.MEDIAPOPUPELEMENT)

    /**
     * Popup element type for the [AttachmentsPopupElement].
     */
    public object AttachmentsPopupElement : PopupElementType(CorePopupElementType.ATTACHMENTSPOPUPELEMENT)

    /**
     * Popup expression element type for the [ExpressionPopupElement].
     */
    public object ExpressionPopupElement : PopupElementType(CorePopupElementType.EXPRESSIONPOPUPELEMENT)

    /**
     * Popup element type for a [RelationshipPopupElement].
     */
    public object RelationshipPopupElement : PopupElementType(CorePopupElementType.RELATIONSHIPPOPUPELEMENT)

    /**
     * Popup element type for an [UnsupportedPopupElement]. The element has unsupported JSON
     * so it could not be parsed.
     */
    public object UnsupportedPopupElement : PopupElementType(CorePopupElementType.UNSUPPORTEDPOPUPELEMENT)

    /**
     * The popup element has unknown JSON so it could not be parsed.
     */
    public object Unknown : PopupElementType(CorePopupElementType.UNKNOWN)
    public object Factory {
        /**
         * There is no else branch, so every core constant needs its own branch here. Each maps to
         * a singleton object, so results can be compared by identity.
         */
        public fun convertToPublic(corePopupElementType: CorePopupElementType): PopupElementType {
            return when (corePopupElementType) {
                CorePopupElementType.TEXTPOPUPELEMENT -> TextPopupElement
                CorePopupElementType.FIELDSPOPUPELEMENT -> FieldsPopupElement
                CorePopupElementType.MEDIAPOPUPELEMENT -> MediaPopupElement
                CorePopupElementType.ATTACHMENTSPOPUPELEMENT -> AttachmentsPopupElement
                CorePopupElementType.EXPRESSIONPOPUPELEMENT -> ExpressionPopupElement
                CorePopupElementType.RELATIONSHIPPOPUPELEMENT -> RelationshipPopupElement
                CorePopupElementType.UNSUPPORTEDPOPUPELEMENT -> UnsupportedPopupElement
                // Unlike PopupElementFactory, which returns null for this tag, this maps it to a
                // real value.
                CorePopupElementType.UNKNOWN -> Unknown
            }
        }
    }
}
