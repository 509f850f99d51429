package com.sytenix.portal.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Internal [Serializable] data class used to serialize the item add/update json result.
 */
@Serializable
internal data class PortalItemAddUpdateResult(
    val success: Boolean,
    @SerialName("id") val itemId: String,
    @SerialName("folder") val folderId: String? = null
)
