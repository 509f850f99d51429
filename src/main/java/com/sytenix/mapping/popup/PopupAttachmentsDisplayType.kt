package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupAttachmentsDisplayType

/** An Attachments display type. */
public sealed class PopupAttachmentsDisplayType(
    /**
     * Returns the backing CorePopupAttachmentsDisplayType object for this PopupAttachmentsDisplayType.
     */
    internal val corePopupAttachmentsDisplayType: CorePopupAttachmentsDisplayType
) {

    /**
     * The list attachments display type.
     */
    public object List : PopupAttachmentsDisplayType(CorePopupAttachmentsDisplayType.LIST)

    /**
     * The preview attachments display type.
     */
    public object Preview : PopupAttachmentsDisplayType(CorePopupAttachmentsDisplayType.PREVIEW)

    /**
     * The automatic attachments display type.
     */
    public object Auto : PopupAttachmentsDisplayType(CorePopupAttachmentsDisplayType.AUTO)

    internal object Factory {

        /**
         * Returns the shared singleton for each core display type, so two conversions of LIST give
         * the same object. With no else branch, any core constant added later must be mapped here
         * before this compiles.
         */
        fun convertToPublic(
            corePopupAttachmentsDisplayType: CorePopupAttachmentsDisplayType
        ): PopupAttachmentsDisplayType {
            return when (corePopupAttachmentsDisplayType) {
                CorePopupAttachmentsDisplayType.LIST -> List
                CorePopupAttachmentsDisplayType.PREVIEW -> Preview
                CorePopupAttachmentsDisplayType.AUTO -> Auto
            }
        }
    }
}
