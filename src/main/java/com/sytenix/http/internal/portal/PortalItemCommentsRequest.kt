package com.sytenix.http.internal.portal

/**
 * Build and send a [Portal] item comments request.
 *
 * Used to retrieve the comments for a [PortalItem] specified by the given [itemId].
 *
 * @param baseUrl The base url to which this request will be sent.
 * @param itemId The [PortalItem] id.
 */
internal class PortalItemCommentsRequest(baseUrl: String, private val itemId: String) :
    PortalRequest(url = baseUrl) {

    /**
     * Uses the default HTTP operation from Request and only the inherited "f=json" parameter.
     */
    override val route: String
        get() = "content/items/$itemId/comments"

}
