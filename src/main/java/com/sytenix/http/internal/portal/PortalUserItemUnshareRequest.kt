/*
 * Builds a POST that removes an item's sharing for the listed groups, with the route taken from
 * the item's owner, folder and id.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.RequestParameter
import com.sytenix.mapping.PortalItem

internal class PortalUserItemUnshareRequest(
    baseUrl: String,
    private val portalItem: PortalItem,
    private val groupIds: List<String> = emptyList(),
) : PortalRequest(baseUrl) {

    override val httpOperation: HttpOperation = HttpOperation.Post

    /**
     * Recomputed on each read. For example, item i7 of owner u1 in folder f9 gives
     * content/users/u1/f9/items/i7/unshare.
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
            append("/unshare")
        }

    override val parameters: MutableList<RequestParameter> = super.parameters.apply {
        // The ids are comma-joined. An empty list still sends groups, with an empty value.
        add(RequestParameter("groups", groupIds.joinToString(",")))
    }
}
