package com.sytenix.http.internal.portal

import com.sytenix.httpcore.FilePart
import com.sytenix.httpcore.HttpOperation
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.PortalItemFileContentParameters

/** This request constructs a portal [PortalItem] user request that uses a [FilePart]. */
@Suppress("LongParameterList")
internal class PortalUserAddItemWithFileRequest(
    baseUrl: String,
    private val username: String,
    private val portalItem: PortalItem,
    private val contentParameters: PortalItemFileContentParameters,
    private val folderId: String? = "",
    private val isUpdating: Boolean = false
) : PortalUserAddItemRequest(baseUrl, username, portalItem, folderId, isUpdating) {

    /**
     * Multipart is required because the content travels as a file part rather than as a form
     * parameter.
     */
    override val httpOperation: HttpOperation
        get() = HttpOperation.MultipartPost

    override val fileParts: List<FilePart>
        get() {
        // The bytes go under the field name "file" with the caller's file name.
        val filePart = FilePart(
            name = "file",
            contentType = null,
            filename = contentParameters.fileName,
            data = contentParameters.value
        )
        // The content file part goes first, followed by the base request's parts.
        return listOf(filePart) + super.fileParts
        }
}
