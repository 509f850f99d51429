package com.sytenix.portal

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithData
import com.sytenix.http.internal.portal.PortalUserDeleteItemRequest
import com.sytenix.http.internal.portal.PortalUserMoveItemRequest
import com.sytenix.http.internal.portal.response
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.internal.PortalItemMoveDeleteResult
import com.sytenix.portal.internal.PortalUserDeleteItemResult
import kotlinx.serialization.json.Json

/**
 * Builds the user's loadable from the portal URL, username and this data.
 */
internal fun PortalUserLoadableData.toPortalUser(portal: Portal): PortalUser {
    return PortalUser(
        portal,
        username,
        LoadableImplWithData.createForPortalUser(
            portal.url,
            username,
            this
        )
    )
}

/**
 * A user of a [Portal], identified by [username].
 */
public class PortalUser internal constructor(
    public val portal: Portal,
    public val username: String,
    private val loadableData: LoadableImplWithData<PortalUserLoadableData>
) : Loadable by loadableData {

    /**
     * Deletes [item] from this user's content.
     */
    internal suspend fun deleteItem(item: PortalItem): Result<Unit> =
        PortalUserDeleteItemRequest(portal.url, username, item).response().mapCatching { result ->
            val decoded = json.decodeFromString(PortalUserDeleteItemResult.serializer(), result)
            if (!decoded.success) throw Portal.createServiceException("Failed to delete the PortalItem ${item.itemId}")
        }

    /**
     * Moves [item] into [destinationFolder], or into the root folder when it is null.
     */
    internal suspend fun moveItem(item: PortalItem, destinationFolder: PortalFolder?): Result<Unit> =
        PortalUserMoveItemRequest(portal.url, username, item, destinationFolder?.folderId ?: "/").response()
            .mapCatching { result ->
                val decoded = json.decodeFromString(PortalItemMoveDeleteResult.serializer(), result)
                if (!decoded.success) {
                    throw Portal.createServiceException(
                        decoded.error?.message ?: "Failed to move the PortalItem ${item.itemId}",
                        decoded.error?.code
                    )
                }
            }

    /**
     * Points [portalItem] at the item the portal created for it, [itemId], and loads it again.
     */
    internal suspend fun reloadPortalItem(portalItem: PortalItem, itemId: String, folderId: String?) {
        portalItem.itemId = itemId
        portalItem.retryLoad().getOrThrow()
    }

    internal companion object {
        /**
         * The JSON format used to read and write portal user data.
         */
        internal val json: Json = Json(builderAction = PortalUserJsonConfiguration())
    }
}
