package com.sytenix.http.internal.portal

import com.sytenix.httpcore.FilePart
import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.RequestParameter
import com.sytenix.mapping.PortalItem

/**
 * Build and send a [Portal] user add item request.
 *
 * Used to add a [PortalItem] specified by the given [portalItem] into a folder specified by
 * the [toFolderId] in a portal that is identified by the [username]. If the [toFolderId] is
 * an empty string, the data goes into the user's root folder.
 *
 * @param baseUrl The base url to which this request will be sent.
 * @param username The user name.
 * @param portalItem The [PortalItem].
 * @param toFolderId The [Portal] folder id.
 * @param isUpdating true if the item is being updated. Set this to true if the request will update an existing item.
 */
internal abstract class PortalUserAddItemRequest(
    baseUrl: String,
    private val username: String,
    private val portalItem: PortalItem,
    private val toFolderId: String? = "",
    private val isUpdating: Boolean = false
) : PortalRequest(url = baseUrl) {

    /**
     * Computed once at construction. Null and "" both target the root folder: user "u1" gives
     * "content/users/u1/addItem", and folder "f1" gives "content/users/u1/f1/addItem".
     */
    override val route: String = buildString {
        if (toFolderId.isNullOrEmpty()) {
            append("content/users/$username")
        } else {
            append("content/users/$username/$toFolderId")
        }
        append("/addItem")
    }

    override val fileParts: List<FilePart>
        get() = super.fileParts

    /**
     * Sent as a multipart POST, together with any file parts the request carries.
     */
    override val httpOperation: HttpOperation
        get() = HttpOperation.MultipartPost

    override val parameters: MutableList<RequestParameter> =
        super.parameters.apply {
            // The item type follows "f=json", then the shared item fields. isUpdating decides
            // whether empty tags and type keywords are sent.
            add(RequestParameter(name = "type", value = portalItem.type.encoding))
            addAll(buildRequestParameters(portalItem, isUpdating))
        }
}
