package com.sytenix.http.internal.portal

/**
 * Build and send a [Portal] item group request.
 *
 * Used to retrieve the groups of the [PortalItem] specified by the given [itemId].
 *
 * @param baseUrl The base url to which this request will be sent.
 * @param itemId The [PortalItem] id.
 */
internal class PortalItemGroupsRequest(baseUrl: String, private val itemId: String) :
    PortalRequest(url = baseUrl) {

    /**
     * itemId goes into the path unencoded; only the inherited "f=json" parameter is sent.
     */
    override val route: String
        get() = "content/items/$itemId/groups"
}
