package com.sytenix.http.internal.portal

/**
 * Build and send a [Portal] item info request.
 *
 * Used to retrieve the information for the [PortalItem] specified by the given [itemId].
 *
 * @param baseUrl The base url to which this request will be sent.
 * @param itemId The [PortalItem] id.
 */
internal class PortalItemInfoRequest(baseUrl: String, private val itemId: String) :
    PortalRequest(url = baseUrl) {

    /**
     * The other item routes add their own suffix to this same "content/items/$itemId" path.
     */
    override val route: String
        get() = "content/items/$itemId"

}
