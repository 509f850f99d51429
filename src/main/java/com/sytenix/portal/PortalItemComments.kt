/*
 * Wraps a list of item comments and decodes an absent comments key as an empty list.
 */
package com.sytenix.portal

import kotlinx.serialization.Serializable

@Serializable
internal data class PortalItemComments(
    val comments: List<PortalItemComment> = emptyList()
)
