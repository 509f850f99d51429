package com.sytenix.portal.internal

import kotlinx.serialization.Serializable

/**
 * Internal [Serializable] data class used to catch the item add/update error.
 */
@Serializable
internal data class PortalItemAddUpdateError(
    val error: PortalResponseError
)
