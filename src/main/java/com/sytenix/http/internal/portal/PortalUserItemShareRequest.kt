/*
 * Builds a POST that shares one item, with the route taken from the item's owner, folder and id
 * and the audience sent as parameters. Group sharing and the everyone/org flags never go out
 * together.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.RequestParameter
import com.sytenix.mapping.PortalItem

@Suppress("LongParameterList")
internal class PortalUserItemShareRequest(
    baseUrl: String,
    private val portalItem: PortalItem,
    private val shareWithEveryone: Boolean = false,
    private val shareWithOrg: Boolean = false,
    private val groupIds: List<String> = emptyList(),
) : PortalRequest(baseUrl) {

    override val httpOperation: HttpOperation = HttpOperation.Post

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
            append("/share")
        }

    /**
     * When groupIds is non-empty, only groups is sent; for example, [g1, g2] gives groups=g1,g2.
     * Otherwise, the inner add appends everyone to this list first, and the org value the branch
     * returns is appended after it, so both flags go out as true or false strings.
     */
    override val parameters: MutableList<RequestParameter> = super.parameters.apply {
        add(
            if (groupIds.isNotEmpty()) {
                RequestParameter("groups", groupIds.joinToString(","))
            } else {
                add(RequestParameter("everyone", shareWithEveryone.toString()))
                RequestParameter("org", shareWithOrg.toString())
            }
        )
    }
}
