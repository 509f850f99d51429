package com.sytenix.portal.internal

import kotlinx.serialization.Serializable

/**
 * Response model for deserializing the `/move` and `/delete` results rest API calls.
 */
@Serializable
internal data class PortalItemMoveDeleteResults(
    val results: List<PortalItemMoveDeleteResult> = emptyList()
)
