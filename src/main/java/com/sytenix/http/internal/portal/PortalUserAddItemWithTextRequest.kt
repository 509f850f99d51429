/*
 * Builds the add-item request whose content is inline text. PortalUserAddItemRequest supplies
 * everything else, and this class appends a single text parameter.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.RequestParameter
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.PortalItemJsonContentParameters

@Suppress("LongParameterList")
internal class PortalUserAddItemWithTextRequest(
    baseUrl: String,
    private val username: String,
    private val portalItem: PortalItem,
    private val contentParameters: PortalItemJsonContentParameters,
    private val folderId: String? = "",
    private val isUpdating: Boolean = false
) : PortalUserAddItemRequest(baseUrl, username, portalItem, folderId, isUpdating) {

    override val parameters: MutableList<RequestParameter> = super.parameters.apply {
        // Appended after all the base parameters and carries contentParameters.value unchanged.
        add(RequestParameter("text", contentParameters.value))
    }
}
