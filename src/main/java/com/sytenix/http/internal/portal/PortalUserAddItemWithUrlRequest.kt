/*
 * Builds the add-item request whose content is a link. PortalUserAddItemRequest supplies the
 * route, operation and item parameters, and this class appends a single url parameter.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.RequestParameter
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.PortalItemUrlContentParameters

@Suppress("LongParameterList")
internal class PortalUserAddItemWithUrlRequest(
    baseUrl: String,
    private val username: String,
    private val portalItem: PortalItem,
    private val contentParameters: PortalItemUrlContentParameters,
    private val folderId: String? = "",
    private val isUpdating: Boolean = false
) : PortalUserAddItemRequest(baseUrl, username, portalItem, folderId, isUpdating) {

    override val parameters: MutableList<RequestParameter> = super.parameters.apply {
        // toExternalForm turns the link into the string form that the url parameter carries.
        add(RequestParameter("url", contentParameters.value.toExternalForm()))
    }
}
