/*
 * Builds a multipart POST that updates an existing item by id, sending its type, the fields from
 * buildRequestParameters and optional JSON text.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.FilePart
import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.RequestParameter
import com.sytenix.mapping.PortalItem

internal class PortalUserUpdateItemRequest(
    baseUrl: String,
    private val username: String,
    private val portalItem: PortalItem,
    private val jsonText: String? = null,
) : PortalRequest(baseUrl) {

    override val httpOperation: HttpOperation
        get() = HttpOperation.MultipartPost

    /**
     * Has no folder segment, unlike the delete and move routes. For example, u1 and i7 give
     * content/users/u1/items/i7/update.
     */
    override val route: String = buildString {
        append("content/users/")
        append(username)
        append("/items/")
        append(portalItem.itemId)
        append("/update")
    }

    override val parameters: MutableList<RequestParameter> = super.parameters.apply {
        add(RequestParameter("type", portalItem.type.encoding))
        addAll(buildRequestParameters(portalItem, true))
        // clearEmptyFields is always true, and text is added only when jsonText is non-null.
        add(RequestParameter("clearEmptyFields", "true"))
        jsonText?.let {
            add(RequestParameter("text", it))
        }
    }

    override val fileParts: List<FilePart>
        get() = super.fileParts
}
