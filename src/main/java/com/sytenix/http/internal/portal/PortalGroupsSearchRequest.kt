package com.sytenix.http.internal.portal

import com.sytenix.httpcore.RequestParameter

/**
 *  A [Portal] request to search for groups.
 *
 * @param baseUrl The base url to which this request will be sent.
 * @param searchParameters The search parameters for the groups search.
 */
internal class PortalGroupsSearchRequest(baseUrl: String, private val searchParameters: List<RequestParameter>) :
    PortalRequest(baseUrl) {
    override val route: String
        get() = "community/groups"

    /**
     * Keeps the inherited "f=json" first, then appends the caller's search parameters in their
     * given order.
     */
    override val parameters: MutableList<RequestParameter> =
        super.parameters.apply {
            addAll(searchParameters)
        }

}
