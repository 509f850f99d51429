package com.sytenix.mapping

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CorePortalItem
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.portal.Portal
import com.sytenix.portal.PortalItemType
import kotlinx.serialization.json.Json

/**
 * An item stored in a portal, such as a web map or a feature service, identified by its item id.
 */
public class PortalItem internal constructor(
    internal val corePortalItem: CorePortalItem,
    addToCache: Boolean
) : Item(corePortalItem), Loadable by LoadableImplWithCore(corePortalItem),
    JsonSerializable by JsonSerializableImpl(corePortalItem) {

    /**
     * The cache is filled only when the caller asks, so the Factory can map this corePortalItem
     * back to this wrapper.
     */
    init {
        if (addToCache) {
            Factory.cache(corePortalItem, this)
        }
    }

    /**
     * Creates the portal item with [itemId] in [portal]; it is not loaded yet.
     */
    public constructor(portal: Portal, itemId: String) : this(CorePortalItem(portal.corePortal, itemId), true)

    /**
     * The portal the item belongs to.
     */
    public val portal: Portal
        get() = Portal.Factory.convertToPublic(corePortalItem.portal)!!

    /**
     * The user name of the item's owner.
     */
    public val owner: String
        get() = corePortalItem.owner

    /**
     * The id of the owner's folder that holds the item, or null or empty for the root folder.
     */
    public val folderId: String?
        get() = corePortalItem.folderId

    /**
     * The type of the item.
     */
    public val type: PortalItemType
        get() = PortalItemType.decode(corePortalItem.typeName)

    /**
     * Reloads the item's properties from the portal.
     */
    override suspend fun updateItemProperties(): Result<Unit> = retryLoad()

    internal companion object {
        /**
         * The JSON format used to read the portal's answers about items.
         */
        internal val json: Json = Json(builderAction = PortalItemJsonBuilderConfig)
    }

    /**
     * Wraps core portal items, one wrapper per core instance.
     */
    internal object Factory : WrapperCachingFactory<CorePortalItem, PortalItem>(PortalItemFactoryFunction)
}
