package com.sytenix.portal.internal

import kotlinx.serialization.Serializable

/**
 * Internal [Serializable] type for the add comment result.
 */
@Serializable
internal data class PortalItemAddCommentResult(
    val success: Boolean,
    /**
     * Provides information about the item's new comment.
     */
    val commentId: String = ""
)
