/*
 * Mirrors the core item types (unknown, portal and local) as singleton objects holding their core
 * value. The factory maps each core value back to the same object, as Item.objectType relies on.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreItemType

internal sealed class ItemType(internal val coreItemType: CoreItemType) {
    object Unknown: ItemType(coreItemType = CoreItemType.UNKNOWN)
    object PortalItem: ItemType(coreItemType = CoreItemType.PORTALITEM)
    object LocalItem: ItemType(coreItemType = CoreItemType.LOCALITEM)

    internal object Factory {
        fun convertToPublic(coreItemType: CoreItemType): ItemType {
            return when (coreItemType) {
                CoreItemType.UNKNOWN -> Unknown
                CoreItemType.PORTALITEM -> PortalItem
                CoreItemType.LOCALITEM -> LocalItem
            }
        }
    }
}
