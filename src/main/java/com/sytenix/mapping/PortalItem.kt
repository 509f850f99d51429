package com.sytenix.mapping

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.http.internal.portal.PortalItemInfoRequest
import com.sytenix.http.internal.portal.PortalUserUpdateItemRequest
import com.sytenix.http.internal.portal.response
import com.sytenix.internal.jni.CorePortalItem
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.portal.Portal
import com.sytenix.portal.PortalAccess
import com.sytenix.portal.PortalItemType
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.concurrent.CancellationException

/**
 * An item stored in a [Portal]: a web map, a layer, a package or any other content, given by its
 * portal and item id. Load it to read its properties from the portal.
 */
public class PortalItem internal constructor(
    internal val corePortalItem: CorePortalItem,
    addToCache: Boolean
) : Item(corePortalItem), Loadable, JsonSerializable by JsonSerializableImpl(corePortalItem) {

    private val loadableImpl = LoadableImplWithCore(corePortalItem)

    init {
        if (addToCache) {
            Factory.cache(corePortalItem, this)
        }
    }

    /**
     * Creates an item of the given [portal] with the given [itemId]. Load it to fetch its
     * properties.
     */
    public constructor(portal: Portal, itemId: String) : this(CorePortalItem(portal.corePortal, itemId), true)

    override val loadStatus: StateFlow<LoadStatus>
        get() = loadableImpl.loadStatus

    override suspend fun load(): Result<Unit> = loadableImpl.load()

    override suspend fun retryLoad(): Result<Unit> = loadableImpl.retryLoad()

    override fun cancelLoad(): Unit = loadableImpl.cancelLoad()

    /** The portal the item belongs to. */
    public val portal: Portal
        get() = Portal.Factory.convertToPublic(corePortalItem.portal)!!

    /** The user name of the item's owner. */
    public val owner: String
        get() = corePortalItem.owner

    /** The id of the owner's folder that holds the item, or null or empty for the root folder. */
    public val folderId: String?
        get() = corePortalItem.folderId

    /** The type of the item. */
    public val type: PortalItemType
        get() = PortalItemType.decode(corePortalItem.typeName)

    /**
     * Sends the item's editable properties to the portal.
     */
    override suspend fun updateItemProperties(): Result<Unit> = runCatching {
        PortalUserUpdateItemRequest(portal.url, owner, this).response().getOrThrow()
        Unit
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Reads the item's access back from the portal, after its sharing changed, and keeps it on
     * the core item.
     */
    internal suspend fun updateAccessProperty() {
        val info = PortalItemInfoRequest(portal.url, itemId).response().getOrThrow()
        val access = json.parseToJsonElement(info).jsonObject["access"]?.jsonPrimitive?.content ?: return
        corePortalItem.access = PortalAccess.decode(access).corePortalAccess
    }

    internal companion object {
        /** The JSON format for portal item responses. */
        internal val json: Json = Json(builderAction = PortalItemJsonBuilderConfig)
    }

    /**
     * Module code turns core portal items into public ones through this object.
     */
    internal object Factory : WrapperCachingFactory<CorePortalItem, PortalItem>(PortalItemFactoryFunction)
}
