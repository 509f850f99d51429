/*
 * Adds an item to a portal user's content by choosing an add-item request from the kind of content
 * parameters, sending it, and decoding the reply. On success, the user reloads the item using the
 * item id and folder id the portal returned. Otherwise, the same reply text is decoded a second
 * time as an error and thrown as a service exception.
 */
package com.sytenix.portal

import com.sytenix.http.internal.portal.PortalUserAddItemRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithFileRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithTextRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithUrlRequest
import com.sytenix.http.internal.portal.response
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.internal.PortalItemAddUpdateError
import com.sytenix.portal.internal.PortalItemAddUpdateResult

/**
 * Add the [PortalItem] content to the [PortalUser].
 *
 * @param contentParameters the [PortalItemContentParameters] used to construct the [PortalItem] added to the [PortalUser]
 */
internal suspend fun addPortalItemContent(
    contentParameters: PortalItemContentParameters,
    user: PortalUser,
    portalItem: PortalItem,
    portalFolder: PortalFolder?
) {
    val rootUrl = user.portal.url
    // This when is an expression with no else branch, so every subtype of the parameters must have
    // a branch here or the code will not compile. A null portalFolder sends a null folderId.
    val request: PortalUserAddItemRequest = when (contentParameters) {
        is PortalItemFileContentParameters -> PortalUserAddItemWithFileRequest(
            baseUrl = rootUrl,
            username = user.username,
            portalItem = portalItem,
            contentParameters = contentParameters,
            folderId = portalFolder?.folderId
        )

        is PortalItemJsonContentParameters -> PortalUserAddItemWithTextRequest(
            baseUrl = rootUrl,
            username = user.username,
            portalItem = portalItem,
            contentParameters = contentParameters,
            folderId = portalFolder?.folderId
        )

        is PortalItemUrlContentParameters -> PortalUserAddItemWithUrlRequest(
            baseUrl = rootUrl,
            username = user.username,
            portalItem = portalItem,
            contentParameters = contentParameters,
            folderId = portalFolder?.folderId
        )
    }

    // getOrThrow rethrows a failed request before any decoding, so the branches below only handle
    // replies the portal actually returned.
    val result = request.response().getOrThrow()

    val decodedResult = PortalUser.json.decodeFromString<PortalItemAddUpdateResult>(result)
    if (decodedResult.success) {
        user.reloadPortalItem(portalItem, decodedResult.itemId, decodedResult.folderId)
    } else {
        // The reply was first read only for its success flag and is now parsed again as an error,
        // whose details are joined with commas.
        val error = PortalUser.json.decodeFromString<PortalItemAddUpdateError>(result)
        throw Portal.createServiceException(
            "Failed to add the PortalItem to the Portal: ${error.error.message}",
            error.error.code,
            error.error.details.joinToString(",")
        )
    }
}
