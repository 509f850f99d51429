package com.sytenix.mapping

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreLocalItem
import com.sytenix.internal.wrapping.WrapperCachingFactory

import java.util.concurrent.CancellationException

/**
 * An object which contains all of the information required to access a GIS item (file)
 * on the local device.
 */
public class LocalItem internal constructor(
    internal val coreLocalItem: CoreLocalItem,
    addToCache: Boolean
) : Item(coreLocalItem) {

    /**
     * The cache is filled only when the caller asks, so the Factory can map this coreLocalItem
     * back to this wrapper.
     */
    init {
        if (addToCache) {
            Factory.cache(coreLocalItem, this)
        }
    }

    /**
     * The id of the original portal item used to create this item.
     */
    public var originalPortalItemId: String
        get() = coreLocalItem.originalPortalItemId
        set(value) {
            coreLocalItem.originalPortalItemId = value
        }

    /**
     * The path to the item.
     */
    public var path: String?
        get() = coreLocalItem.path
        set(value) {
            coreLocalItem.path = value
        }

    /**
     * The URL of the portal the item came from.
     */
    public val portalUrl: String?
        get() = coreLocalItem.portalURL

    /**
     * The type of LocalItem.
     */
    public var type: LocalItemType
        get() = LocalItemType.convertToPublic(coreLocalItem.type)
        set(value) {
            coreLocalItem.type = value.coreLocalItemType
        }

    /**
     * Updates the item properties with the current metadata coming from the server.
     *
     * @see [com.sytenix.portal.PortalItem.fetchData]
     */
    override suspend fun updateItemProperties(): Result<Unit> = runCatching {
        // If the core returns no task, the !! throws NullPointerException, which runCatching turns
        // into a failed Result. await suspends until the core task finishes.
        CoreTaskWrapper.Factory.convertToPublic(
            coreLocalItem.updateItemPropertiesAsync()
        )!!.await<Unit>()
    }.onFailure {
        // cancellation is propagated instead of being returned as a failure
        if (it is CancellationException) throw it
    }

    /**
     * Built from the two-argument constructor, so each wrapper the Factory creates decides for
     * itself whether to register in the cache.
     */
    internal companion object Factory :
        WrapperCachingFactory<CoreLocalItem, LocalItem>(::LocalItem)
}
