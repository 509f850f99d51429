/*
 * Builds a POST that moves several items for a user in one call, sending the item ids and the
 * destination folder as parameters.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.RequestParameter

@Suppress("LongParameterList")
internal class PortalUserMoveItemsRequest(
    baseUrl: String,
    private val username: String,
    private val itemIds: String,
    private val toFolderId: String = "/",
) : PortalRequest(baseUrl) {

    override val route: String = buildString {
        append("content/users/")
        append(username)
        append("/moveItems")
    }

    override val httpOperation: HttpOperation
        get() = HttpOperation.Post

    override val parameters: MutableList<RequestParameter> = super.parameters.apply {
        // itemIds is sent exactly as passed, so any joining of several ids is left to the caller.
        // folder follows it and defaults to /.
        add(RequestParameter("items", itemIds))
        add(RequestParameter("folder", toFolderId))
    }
}
