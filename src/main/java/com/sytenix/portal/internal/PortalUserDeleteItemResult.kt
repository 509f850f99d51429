package com.sytenix.portal.internal

import kotlinx.serialization.Serializable

/**
 * The result of deleting a portal user's item.
 */
@Serializable
internal data class PortalUserDeleteItemResult(
    val success: Boolean,
    val itemId: String,
)
