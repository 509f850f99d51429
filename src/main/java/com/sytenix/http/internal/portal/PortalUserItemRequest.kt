/*
 * Builds the route to a single item, taking the user segment and the folder from the item itself
 * rather than from a separate username.
 */
package com.sytenix.http.internal.portal

import com.sytenix.mapping.PortalItem

/** This request constructs a portal user [PortalItem] request. */
internal class PortalUserItemRequest(
    baseUrl: String,
    private val portalItem: PortalItem,
) : PortalRequest(baseUrl) {

    /**
     * Recomputed from portalItem on every read. For example, owner u1, no folder and itemId i7
     * give content/users/u1/items/i7.
     */
    override val route: String
        get() = buildString {
            if (portalItem.folderId.isNullOrEmpty()) {
                append("content/users/")
                append(portalItem.owner)
            } else {
                append("content/users/")
                append(portalItem.owner)
                append('/')
                append(portalItem.folderId)
            }
            append("/items/")
            append(portalItem.itemId)
        }
}
