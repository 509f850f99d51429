package com.sytenix.http.internal.portal

import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.RequestParameter

/**
 * Build and send a [Portal] add comment request.
 *
 * Used to add a comment to a [PortalItem] specified by the given [itemId].
 * The [parentId] refers to a comment that is being replied to.
 *
 * @param baseUrl The base url to which this request will be sent.
 * @param itemId The [PortalItem] id.
 * @param comment The comment to add.
 * @param parentId The id of the parent comment.
 */
internal class PortalItemAddCommentRequest(baseUrl: String, private val itemId: String, private val comment: String, private val parentId : String? = null) :
    PortalRequest(url = baseUrl) {

    override val route: String
        get() = "content/items/$itemId/addComment"

    /**
     * Sent as a POST, with the comment text carried in the parameters rather than in the route.
     */
    override val httpOperation: HttpOperation
        get() = HttpOperation.Post

    override val parameters: MutableList<RequestParameter> =
        super.parameters.apply {
            // parentId is sent only when it is non-null and non-empty, so null or "" posts a
            // comment that replies to no other comment.
            if (!parentId.isNullOrEmpty()) add(RequestParameter("parentId", parentId))
            add(RequestParameter("comment", comment))
        }
}
