package com.sytenix.portal

import com.sytenix.mapping.PortalItem

/**
 * Delete a [PortalItem] from the [PortalUser].
 *
 * @param item the PortalItem to delete from the user.
 */
internal suspend fun PortalUser.deletePortalItemContent(item: PortalItem) {
    // A failed load throws, so the delete is never attempted.
    item.load().getOrThrow()
    deleteItem(item).getOrThrow()
}
