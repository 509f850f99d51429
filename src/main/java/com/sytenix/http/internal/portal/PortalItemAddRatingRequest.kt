package com.sytenix.http.internal.portal

import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.RequestParameter

/**
 * Build and send a [Portal] add rating request.
 *
 * Used to add a rating to a [PortalItem] specified by the given [itemId].
 *
 * @param baseUrl The base url to which this request will be sent.
 * @param itemId The [PortalItem] id.
 * @param rating The rating value to add.
 */
internal class PortalItemAddRatingRequest(
    baseUrl: String,
    private val itemId: String,
    private val rating: Float
) : PortalRequest(url = baseUrl) {

    override val route: String
        get() = "content/items/$itemId/addRating"

    /**
     * Posted, with the rating carried as a parameter rather than in the route.
     */
    override val httpOperation: HttpOperation
        get() = HttpOperation.Post

    override val parameters: MutableList<RequestParameter> =
        super.parameters.apply {
            // The Float goes through toString, so 4.5f is sent as "4.5" and 4f as "4.0"; no range
            // check is made here.
            add(RequestParameter("rating", rating.toString()))
        }
}
