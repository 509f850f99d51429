/*
 * Holds an optional sharing block that pairs an access level, decoded through
 * PortalAccessSerializer, with group names.
 */
package com.sytenix.portal.internal

import com.sytenix.portal.PortalAccess
import com.sytenix.portal.PortalAccessSerializer
import kotlinx.serialization.Serializable

/**
 * The result of a portal user's item sharing request.
 */
@Serializable
internal data class PortalUserItemSharingResult(
    val sharing: Sharing? = null,
) {
    
    /**
     * access is required when sharing is present, but groups defaults to an empty list, so input
     * that omits groups still decodes.
     */
    @Serializable
    data class Sharing(
        @Serializable(with = PortalAccessSerializer::class)
        val access: PortalAccess,
        val groups: List<String> = emptyList(),
    )
}
