/*
 * Moves several items to a folder in one request and returns an error entry for each item the
 * portal reports as failed.
 */
package com.sytenix.portal

import com.sytenix.http.internal.portal.PortalUserMoveItemsRequest
import com.sytenix.http.internal.portal.response
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.internal.PortalItemMoveDeleteResults

internal suspend fun PortalUser.movePortalItemsContent(
    portalItems: Iterable<PortalItem>,
    destinationFolder: PortalFolder?
): List<PortalItemMoveError> {
    val itemsParam = portalItems.joinToString(",") { it.itemId }
    val rootUrl = portal.url

    // A null destination folder sends "/" as the target folder id.
    val request = PortalUserMoveItemsRequest(
        baseUrl = rootUrl,
        username = username,
        itemIds = itemsParam,
        toFolderId = destinationFolder?.folderId ?: "/"
    )

    val encodedResult = request.response().getOrThrow()

    val decodedResult =
        PortalUser.json.decodeFromString<PortalItemMoveDeleteResults>(encodedResult)
    // Failed results that carry no error object are dropped by mapNotNull, so the list can be
    // shorter than the number of failures. A reply where every item succeeded yields an empty
    // list.
    return decodedResult.results.filter { !it.success }.mapNotNull {
        it.error?.let { error ->
            PortalItemMoveError(
                code = error.code,
                message = error.message,
                itemId = it.itemId
            )
        }
    }
}
