/*
 * Builds a POST that moves one item to another folder. The route addresses the item where it is
 * now, and the folder parameter names the destination.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.RequestParameter
import com.sytenix.mapping.PortalItem

@Suppress("LongParameterList")
internal class PortalUserMoveItemRequest(
    baseUrl: String,
    private val username: String,
    private val portalItem: PortalItem,
    private val toFolderId: String = "/",
) : PortalRequest(baseUrl) {

    override val httpOperation: HttpOperation
        get() = HttpOperation.Post

    /**
     * Uses the given username rather than the item's owner, and is fixed at construction. For
     * example, u1 with item i7 in f9 gives content/users/u1/f9/items/i7/move.
     */
    override val route: String = buildString {
        if (portalItem.folderId.isNullOrEmpty()) {
            append("content/users/")
            append(username)

        } else {
            append("content/users/")
            append(username)
            append('/')
            append(portalItem.folderId)

        }
        append("/items/")
        append(portalItem.itemId)
        append("/move")
    }

    override val parameters: MutableList<RequestParameter> = super.parameters.apply {
        // toFolderId defaults to / when no destination is given.
        add(RequestParameter("folder", toFolderId))
    }
}
