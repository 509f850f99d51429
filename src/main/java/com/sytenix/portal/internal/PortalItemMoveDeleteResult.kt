/*
 * One item's outcome within the results list decoded from move and delete calls.
 */
package com.sytenix.portal.internal

import com.sytenix.portal.PortalItemMoveError
import kotlinx.serialization.Serializable

/**
 * A missing error field decodes as null because it has a default.
 */
@Serializable
internal data class PortalItemMoveDeleteResult(
    val success: Boolean,
    val itemId: String,
    val error: PortalItemMoveError? = null,
)
