package com.sytenix.portal

import com.sytenix.mapping.PortalItem

/**
 * Move the [PortalItem] to a [PortalFolder] or the root directory if [destinationFolder] is null.
 *
 * @param item the item to move to the user.
 * @param destinationFolder the folder to move the item to. null indicates the root directory.
 */
internal suspend fun PortalUser.movePortalItemContent(
    item: PortalItem,
    destinationFolder: PortalFolder?
) {
    // A failed load throws, so the move is never attempted for an item that cannot load.
    item.load().getOrThrow()
    moveItem(item, destinationFolder).getOrThrow()
}
