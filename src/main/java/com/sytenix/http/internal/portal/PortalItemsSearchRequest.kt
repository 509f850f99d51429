package com.sytenix.http.internal.portal

import com.sytenix.httpcore.RequestParameter

/**
 *  A [Portal] request to search for items.
 *
 * @param baseUrl The base url to which this request will be sent.
 * @param searchParameters The search parameters for the items search.
 * @param groupId If not null, search in the content of the group represented by the given [groupId].
 */
internal class PortalItemsSearchRequest(baseUrl: String, private val searchParameters: List<RequestParameter>, private val groupId: String? = null) :
    PortalRequest(url = baseUrl) {

    /**
     * A null groupId searches the whole portal; any non-null groupId, even an empty one, uses that
     * group's content search route.
     */
    override val route: String
        get() = if (groupId == null) "search" else "content/groups/$groupId/search"

    override val parameters: MutableList<RequestParameter> =
        super.parameters.apply {
            addAll(searchParameters)
        }
}
