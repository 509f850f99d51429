/*
 * Builds a POST that deletes one item, located by the given username plus the item's own folderId
 * and itemId.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.HttpOperation
import com.sytenix.mapping.PortalItem

/** This request constructs a portal delete item request. */
internal class PortalUserDeleteItemRequest(
    baseUrl: String,
    private val username: String,
    private val portalItem: PortalItem,
) : PortalRequest(baseUrl) {

    override val httpOperation: HttpOperation
        get() = HttpOperation.Post

    override val route: String = buildString {
        // The folder segment is dropped when folderId is null or empty. For example, item i7 in f9
        // for u1 gives content/users/u1/f9/items/i7/delete; with no folder it gives
        // content/users/u1/items/i7/delete.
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
        append("/delete")
    }
}
