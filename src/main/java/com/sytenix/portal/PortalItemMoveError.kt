package com.sytenix.portal

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Contains the information about errors that occurred when moving items between folders.
 */
@Serializable
public data class PortalItemMoveError(
    val code: Int,
    val message: String,
    /** The ID of the item this error relates to; not part of the serialized form. */
    @Transient
    var itemId: String = ""
)
