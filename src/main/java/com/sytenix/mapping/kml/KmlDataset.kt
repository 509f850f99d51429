package com.sytenix.mapping.kml

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.convertToPublic as convertToPublicList
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreKMLDataset
import com.sytenix.internal.jni.CoreOnKMLNetworkLinkMessageReceivedCallbackListener
import com.sytenix.internal.jni.CoreOnKMLNodeBalloonVisibilityChangedCallbackListener
import com.sytenix.internal.jni.CoreOnKMLNodeRefreshStatusChangedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A representation of the contents of a KML or KMZ file.
 *
 * A KmlDataset is the root KML node. Other types of `KmlNode` can only exist as
 * children of a `KmlDataset` through its [rootNodes].
 *
 * KML datasets can be displayed in a map using a `KmlLayer`, after which the associated `KmlDataset`
 * can be retrieved from the layer's [KmlLayer.dataset] property.
 *
 * The underlying KML file is parsed into KML nodes and embedded media and attachments are cached to
 * temporary storage during loading. Loading KML data is completed using [load]. Properties
 * representing the parsed KML data are valid after loading successfully.
 *
 * Some KML files reference remote data that is asynchronously downloaded as part of loading,
 * so they require a connection to download required network link data in order to load completely.
 * The `KmlDataset` will load successfully regardless of whether or not connectivity is
 * available.
 *
 * When loading a `KmlDataset` from a [uri], the URI should be a string-based URI to a
 * locally-accessible file, such as a file path, or an HTTP or Docs URL.
 *
 * ## Implementation Notes
 *
 * **Document Structure**: KML documents in the KML 2.3 schema version have a single root node,
 * which is usually a KmlDocument or KmlFolder. KML documents in the KML 2.0, 2.1, or 2.2 schema
 * version can have any number of root nodes. Care must be taken when modifying the root node of a
 * `KmlDataset` loaded from a KML document in order to properly update the Map View display.
 */
public class KmlDataset internal constructor(
    internal val coreKmlDataset: CoreKMLDataset,
    addToCache: Boolean,
) : Loadable by LoadableImplWithCore(coreKmlDataset) {

    /**
     * The root nodes in the KML document. If a KML or KMZ document has a single root,
     * the node type is likely a container (KmlDocument or KmlFolder) and may contain a hierarchy
     * of child nodes for visualization in a TreeView.
     */
    public val rootNodes: List<KmlNode>
        get() = coreKmlDataset.rootNodes.convertToPublicList()

    /**
     * The KML resource URI string. This is `null` if the dataset was created from a [KmlNode].
     */
    public val uri: String?
        get() = coreKmlDataset.uri

    // A SharedFlow to hold all of the networkLinkMessageReceived events before internal collection
    private val _kmlNetworkLinkMessageReceived =
        MutableSharedFlow<KmlDatasetKmlNetworkLinkMessageReceived>(
            replay = 0,
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    /**
     * Internal, unlike the balloon and refresh flows, so this event is not exposed to callers
     * directly.
     */
    internal val kmlNetworkLinkMessageReceived =
        _kmlNetworkLinkMessageReceived.asSharedFlow()
    private val kmlNetworkLinkMessageReceivedCallbackListener =
        CoreOnKMLNetworkLinkMessageReceivedCallbackListener { kmlNetworkLink, message ->
            val networkLink = KmlNetworkLink.Factory.convertToPublic(kmlNetworkLink)
            // The buffer is unbounded, so tryEmit always succeeds and the native callback never
            // waits. With replay 0, an event emitted while no collector is active is not kept.
            _kmlNetworkLinkMessageReceived.tryEmit(
                KmlDatasetKmlNetworkLinkMessageReceived(
                    networkLink!!,
                    message,
                )
            )
        }

    // A SharedFlow to hold all of the nodeBalloonVisibilityChanged events before internal collection
    private val _kmlNodeBalloonVisibilityChanged =
        MutableSharedFlow<KmlDatasetKmlNodeBalloonVisibilityChanged>(
            replay = 0,
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    public val kmlNodeBalloonVisibilityChanged: SharedFlow<KmlDatasetKmlNodeBalloonVisibilityChanged> =
        _kmlNodeBalloonVisibilityChanged.asSharedFlow()
    private val kmlNodeBalloonVisibilityChangedCallbackListener =
        CoreOnKMLNodeBalloonVisibilityChangedCallbackListener { kmlNode, balloonVisibility ->
            val node = KmlNode.Factory.convertToPublic(kmlNode)
            _kmlNodeBalloonVisibilityChanged.tryEmit(
                KmlDatasetKmlNodeBalloonVisibilityChanged(
                    node!!,
                    balloonVisibility,
                )
            )
        }

    // A SharedFlow to hold all of the nodeRefreshStatusChanged events before internal collection
    private val _kmlNodeRefreshStatusChanged =
        MutableSharedFlow<KmlDatasetKmlNodeRefreshStatusChanged>(
            replay = 0,
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    public val kmlNodeRefreshStatusChanged: SharedFlow<KmlDatasetKmlNodeRefreshStatusChanged> =
        _kmlNodeRefreshStatusChanged.asSharedFlow()
    /**
     * The refresh error is read from the core node when the callback fires and is converted only
     * if it is non-null.
     */
    private val kmlNodeRefreshStatusChangedCallbackListener =
        CoreOnKMLNodeRefreshStatusChangedCallbackListener { kmlNode, refreshStatus ->
            val node = KmlNode.Factory.convertToPublic(kmlNode)
            // convert the kml refresh status class
            val refreshError = kmlNode.getRefreshError()
            // Status and error are combined into one public value, so collectors never query the
            // node for its error.
            val status = KmlRefreshStatus.convertToPublic(refreshStatus,
                refreshError?.convertToPublic()
            )
            _kmlNodeRefreshStatusChanged.tryEmit(
                KmlDatasetKmlNodeRefreshStatusChanged(
                    node!!,
                    status,
                )
            )
        }

    /**
     * This block must stay below the listener properties, because property initializers and init
     * blocks run in declaration order.
     */
    init {
        // Registers this wrapper so that a later conversion of the same core dataset can map back
        // to it. Both public constructors pass true.
        if (addToCache) Factory.cache(coreKmlDataset, this)

        // The listeners are held in fields, so they stay reachable for as long as this dataset is.
        coreKmlDataset.setKMLNetworkLinkMessageReceivedCallback(kmlNetworkLinkMessageReceivedCallbackListener)
        coreKmlDataset.setKMLNodeBalloonVisibilityChangedCallback(kmlNodeBalloonVisibilityChangedCallbackListener)
        coreKmlDataset.setKMLNodeRefreshStatusChangedCallback(kmlNodeRefreshStatusChangedCallbackListener)
    }

    /**
     * Creates a KmlDataset from a KML or KMZ URI
     *
     * @param uri The KML or KMZ resource URI
     */
    public constructor(uri: String) : this(CoreKMLDataset(uri), addToCache = true)

    /**
     * Creates a KmlDataset directly from an existing KML node.
     *
     * @param rootNode The KML root node
     */
    public constructor(rootNode: KmlNode) : this(CoreKMLDataset(rootNode.coreKmlNode), addToCache = true)

    /**
     * Builds wrappers through the internal primary constructor, which also installs the three
     * event callbacks.
     */
    internal companion object Factory : WrapperCachingFactory<CoreKMLDataset, KmlDataset>(
        ::KmlDataset
    )
}
