package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupAttachmentType

/** An Attachment's type. */
public sealed class PopupAttachmentType(
    /**
     * Returns the backing CorePopupAttachmentType object for this PopupAttachmentType.
     */
    internal val corePopupAttachmentType: CorePopupAttachmentType
) {

    /**
     * The object is a image.
     */
    public object Image : PopupAttachmentType(CorePopupAttachmentType.IMAGE)

    /**
     * The object is a video.
     */
    public object Video : PopupAttachmentType(CorePopupAttachmentType.VIDEO)

    /**
     * The object is a document.
     */
    public object Document : PopupAttachmentType(CorePopupAttachmentType.DOCUMENT)

    /**
     * The object is some other document.
     */
    public object Other : PopupAttachmentType(CorePopupAttachmentType.OTHER)

    internal object Factory {

        /**
         * Maps each core type to its singleton, so results can be compared by identity. The when
         * has no else branch, so a new core constant fails to compile until it gets a branch here.
         */
        fun convertToPublic(
            corePopupAttachmentType: CorePopupAttachmentType
        ): PopupAttachmentType {
            return when (corePopupAttachmentType) {
                CorePopupAttachmentType.IMAGE -> Image
                CorePopupAttachmentType.VIDEO -> Video
                CorePopupAttachmentType.DOCUMENT -> Document
                CorePopupAttachmentType.OTHER -> Other
            }
        }
    }
}
