package com.sytenix.mapping.kml

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreKMLNetworkLink
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A network link refers to a KML file or another data resource, such as an image.
 * The network link can be refreshed manually or periodically to retrieve updated KML data.
 */
public class KmlNetworkLink internal constructor(
    internal val coreKmlNetworkLink: CoreKMLNetworkLink,
    addToCache: Boolean
) : KmlNode(coreKmlNetworkLink) {
    /**
     * Registration happens during construction, so the wrapper is cached before any caller can use
     * it. When the caching factory later converts the same core link, it can then return this
     * instance.
     */
    init {
        // Only instances built with addToCache set to true are registered here. The public
        // constructor always passes true, so a link created from a source string is cached as soon
        // as it exists.
        if (addToCache) {
            Factory.cache(coreKmlNetworkLink, this)
        }
    }

    /**
     * Creates an instance of a KML network link with the provided [source].
     *
     * @param source Represents a link to a KML file or another data resource, such as a PNG file.
     */
    public constructor(source: String) : this(CoreKMLNetworkLink(source), true)

    /**
     * This property indicates if the map view flies to this network link.
     */
    public var canFlyToNode: Boolean
        get() = coreKmlNetworkLink.canFlyToNode
        set(value) { coreKmlNetworkLink.canFlyToNode = value }

    /**
     * Returns a list of child nodes that allow efficiently importing this network link into KML hierarchy in other file types.
     */
    public val childNodes: List<KmlNode>
        get() = coreKmlNetworkLink.childNodes.convertToPublic()

    /**
     * Indicates if the refresh time interval should start to be recalculated because the
     * visibility of the network link has changed. Refresh should be set for the case where
     * child elements need to be hidden.
     */
    public var hasRefreshVisibility: Boolean
        get() = coreKmlNetworkLink.hasRefreshVisibility
        set(value) { coreKmlNetworkLink.hasRefreshVisibility = value }

    /**
     * The type of information that should appear in the list item for
     * the associated network link.
     */
    public var listItemType: KmlListItemType
        get() = KmlListItemType.Factory.convertToPublic(coreKmlNetworkLink.listItemType)
        set(value) { coreKmlNetworkLink.listItemType = value.coreKmlListItemType }

    /**
     * The time interval that determines how often the link should be reloaded.
     */
    public var refreshInterval: Long
        get() = coreKmlNetworkLink.refreshInterval
        set(value) { coreKmlNetworkLink.refreshInterval = value }

    /**
     * The method used to refresh the network link (e.g. on region updates, on interval).
     */
    public var refreshMode: KmlRefreshMode
        get() = KmlRefreshMode.Factory.convertToPublic(coreKmlNetworkLink.refreshMode)
        set(value) { coreKmlNetworkLink.refreshMode = value.coreKmlRefreshMode }

    /**
     * Represents a link to a KML file or another data resource, such as a PNG file.
     */
    public var uri: String
        get() = coreKmlNetworkLink.uri
        set(value) { coreKmlNetworkLink.uri = value }

    /**
     * Determines whether map updates trigger reloads of the network link.
     */
    public var viewRefreshMode: KmlViewRefreshMode
        get() = KmlViewRefreshMode.Factory.convertToPublic(coreKmlNetworkLink.viewRefreshMode)
        set(value) { coreKmlNetworkLink.viewRefreshMode = value.coreKmlViewRefreshMode }

    /**
     * The amount of time (in seconds) to wait before refreshing the network link after a map refresh ends, if
     * view refresh is enabled.
     */
    public var viewRefreshTime: Long
        get() = coreKmlNetworkLink.viewRefreshTime
        set(value) { coreKmlNetworkLink.viewRefreshTime = value }

    /**
     * If a network link states that it is open, the children of the network link should be expanded on display; if
     * the value is false, the children should not be expanded.
     */
    public var isOpen: Boolean
        get() = coreKmlNetworkLink.isOpen
        set(value) { coreKmlNetworkLink.isOpen = value }

    /**
     * Indicates whether the network link is partially visible.
     */
    public val isPartiallyVisible: Boolean
        get() = coreKmlNetworkLink.isPartiallyVisible

    /**
     * Manually refreshes the network link.
     */
    public fun refresh(): Unit = coreKmlNetworkLink.refresh()

    /**
     * Unlike the style classes, this uses a caching factory, which keeps the wrapper for each core
     * link. Converting the same core link again can then return the existing KmlNetworkLink
     * instead of a new one, so identity comparisons keep working. The constructor reference takes
     * both the core link and the cache flag.
     */
    internal object Factory : WrapperCachingFactory<CoreKMLNetworkLink, KmlNetworkLink>(::KmlNetworkLink)
}
