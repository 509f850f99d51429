package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreAttachmentSyncDirection

/**
 * Defines the direction of attachment data synchronization.
 */
public sealed class AttachmentSyncDirection(
    internal val coreAttachmentSyncDirection: CoreAttachmentSyncDirection
) {
    /**
     * Attachment data will not be exchanged in either direction.
     */
    public object None : AttachmentSyncDirection(
        CoreAttachmentSyncDirection.NONE
    )

    /**
     * Attachment data will only be uploaded from the mobile geodatabase to the service.
     */
    public object Upload : AttachmentSyncDirection(
        CoreAttachmentSyncDirection.UPLOAD
    )

    /**
     * Attachment data will be exchanged in both directions between the mobile geodatabase and the service.
     */
    public object Bidirectional : AttachmentSyncDirection(
        CoreAttachmentSyncDirection.BIDIRECTIONAL
    )

    /**
     * Maps each core value back to the single shared object for it, so public values can be
     * compared by identity.
     */
    public object Factory {
      public fun convertToPublic(
          coreAttachmentSyncDirection: CoreAttachmentSyncDirection
      ): AttachmentSyncDirection {
        // This when has no else branch, so a new core value without a matching branch here fails
        // to compile.
        return when (coreAttachmentSyncDirection) {
            CoreAttachmentSyncDirection.NONE -> None
            CoreAttachmentSyncDirection.UPLOAD -> Upload
            CoreAttachmentSyncDirection.BIDIRECTIONAL -> Bidirectional
        }
      }
    }
}
