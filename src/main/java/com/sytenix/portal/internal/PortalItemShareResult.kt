package com.sytenix.portal.internal

import kotlinx.serialization.Serializable

/**
 * Response model for deserializing the `/share` rest API endpoint.
 */
@Serializable
internal data class PortalItemShareResult(
    val notSharedWith: List<String> = emptyList(),
    val itemId: String
)
