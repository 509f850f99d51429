package com.sytenix.portal.internal

import kotlinx.serialization.Serializable

/**
 * Represents the result of an item unshare request.
 */
@Serializable
internal data class PortalItemUnshareResult(
    val notUnsharedFrom: List<String> = emptyList(),
    val itemId: String
)
