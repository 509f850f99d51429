package com.sytenix.portal

import com.sytenix.internal.io.InstantMillisecondsSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Portal Item Comment.
 */
@Serializable
public data class PortalItemComment(
    /**
     * Get the comment content.
     *
     * @return The comment content.
     */
    val comment: String,

    /**
     * Get the username of the comment owner.
     *
     * @return The username of the comment owner.
     */
    val owner: String,

    /**
     * Get the time when the comment was created.
     *
     * @return The time when the comment was created.
     */
    @Serializable(with = InstantMillisecondsSerializer::class)
    val created: Instant,

    /**
     * Get the unique ID of the comment.
     *
     * @return The unique ID of the comment.
     */
    @SerialName("id")
    val commentId: String
)
