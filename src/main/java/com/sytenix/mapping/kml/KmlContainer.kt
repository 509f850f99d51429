package com.sytenix.mapping.kml

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreKMLContainer

/**
 * An abstract KML node with children, either directly or further nested, including a KmlFolder and
 * a KmlDocument.
 */
public sealed class KmlContainer(
    container: CoreKMLContainer
) : KmlNode(container) {

    internal val coreKmlContainer: CoreKMLContainer = container

    private lateinit var _childNodes: MutableListImpl<KmlNode>

    /**
     * The child nodes of this container.
     */
    public val childNodes: List<KmlNode>
        get() {
            // Built from the core children on first read and then reused, so later reads return
            // the same list instance.
            if (!::_childNodes.isInitialized) {
                val coreChildNodes = coreKmlContainer.childNodes
                _childNodes = coreChildNodes.convertToPublic()
            }

            return _childNodes
        }

    /**
     * Gets and sets the KML list item type.
     */
    public var listItemType: KmlListItemType
        get() {
            // Read from the core object on every access; nothing is cached on this side.
            val coreListItemType = coreKmlContainer.listItemType
            return KmlListItemType.Factory.convertToPublic(coreListItemType)
        }
        set(value) {
            coreKmlContainer.listItemType = value.coreKmlListItemType
        }

    /**
     * Gets and sets whether the container is open or closed.
     */
    public var isOpen: Boolean
        get() = coreKmlContainer.isOpen
        set(value) {
            coreKmlContainer.isOpen = value
        }

    /**
     * Returns true if any node in this container is partially visible in the current
     * viewport. A container node may have `false IsVisible`, yet still be partially visible
     * if it contains visible child nodes. Similarly, a node with `true`
     * [KmlNode.isVisible] will return false if it is currently out of the current
     * viewport area.
     */
    public val isPartiallyVisible: Boolean
        get() = coreKmlContainer.isPartiallyVisible

    /**
     * Resolves a core container to a KmlDocument or KmlFolder wrapper by its node type.
     */
    internal companion object Factory : KmlContainerFactory()
}
