package com.sytenix.mapping.layers

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.jni.CoreLayer
import com.sytenix.internal.jni.CoreVisibilityChangedCallbackListener
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.mapping.Item
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import com.sytenix.internal.jni.CoreElement

/**
 * A Layer is the smallest visual unit in a Map. A Layer can be used to add different types of
 * data to a map, such as a WmsLayer or a RasterLayer.
 *
 * ### Layer loading
 * A [Layer] inherits from [Loadable] and is either created directly from a service url or [item], or
 * instantiated indirectly using the [load][Loadable.load] method  It acts upon the geometry or
 * content of the data resource that it references.
 *
 */
public sealed class Layer(internal val coreLayer: CoreLayer) :
    Loadable, LayerContent {

    private val layerContentImpl = LayerContentImpl(coreLayer)

    private val loadableImpl = LoadableImplWithCore(coreLayer)

    /**
     * Cancels loading the layer.
     */
    override fun cancelLoad() = loadableImpl.cancelLoad()

    /** Specifies whether the layer can be shown / hidden, false otherwise. */
    override val canChangeVisibility: Boolean
        get() = layerContentImpl.canChangeVisibility

    /** Returns a copy of the Layer. */
    public abstract fun clone(): Layer

    /**
     * Checks underlying values for equality for safe recomposition.
     */
    override fun equals(other: Any?): Boolean {
        // Two wrappers are equal when they share the same core layer, even if they are different
        // Kotlin objects. This matches hashCode, which uses the core hash.
        return other != null && other is Layer && coreLayer == other.coreLayer
    }

    /**
     * Fetches a list of layer's legend information. The fetchLegendInfos operation fetches all the data
     * necessary to draw the symbols, labels, and descriptions within the legend, though it doesn't
     * actually draw the legend.
     */
    override suspend fun fetchLegendInfos(): Result<List<LegendInfo>> = layerContentImpl.fetchLegendInfos()

    /** The attribution of the layer. */
    public open val attribution: String
        get() = coreLayer.attribution

    /** The description of the Layer. */
    public var description: String
        get() = coreLayer.description
        set(value) { coreLayer.description = value }

    /** The full extent of the layer. */
    internal var _fullExtent: Envelope? = null
    public val fullExtent: Envelope?
        get() {
            // Only a non-null result is cached. While the core extent is null, every read queries
            // the core again.
            if (_fullExtent == null) {
                _fullExtent = Envelope.Factory.convertToPublic(coreLayer.fullExtent)
            }
            return _fullExtent
        }

    /** The id of the Layer. */
    public var id: String
        get() = coreLayer.id
        set(value) { coreLayer.id = value }

    internal var _item: Item? = null
    /** The [Item] used to load the Layer. */
    public val item: Item?
        get() {
            // Unless a constructor has already stored an Item, the core item is wrapped on first
            // read and that wrapper is reused.
            if (_item == null) {
                _item = Item.Factory.convertToPublic(coreLayer.item)
            }
            return _item
        }

    /** The current status of the object load operation. */
    override val loadStatus: StateFlow<LoadStatus>
        get() = loadableImpl.loadStatus

    /**
     * The maximum scale the Layer is visible in. Setting this property to null sets the scale to 0.
     * Returns null if the scale <= 0 or any other invalid value.
     */
    public var maxScale: Double?
        get() = if (coreLayer.maxScale.lte(0.0) || coreLayer.maxScale.isNaN()) null else coreLayer.maxScale
        set(value) { coreLayer.maxScale = if (value == null || value.isNaN() || value < 0.0) 0.0 else value }

    /**
     * The minimum scale the Layer is visible in. Setting this property to null sets the scale to 0.
     * Returns null if the scale <= 0 or any other invalid value.
     */
    public var minScale: Double?
        get() = if (coreLayer.minScale.lte(0.0) || coreLayer.minScale.isNaN()) null else coreLayer.minScale
        set(value) { coreLayer.minScale = if (value == null || value.isNaN() || value < 0.0) 0.0 else value }

    /**
     * Delegates to layerContentImpl, which reads the same coreLayer.
     */
    override val name: String
        get() = layerContentImpl.name

    /**
     * The opacity of the layer between 0.0 and 1.0. A value of 0, the default,
     * means that the layer is fully transparent, while a value of 1 indicates that
     * the layer is fully opaque.
     */
    public var opacity: Float
        get() = coreLayer.opacity
        set(value) { coreLayer.opacity = value }

    override var showInLegend: Boolean
        get() = layerContentImpl.showInLegend
        set(value) { layerContentImpl.showInLegend = value }

    /** Type of layer. */
    internal val objectType: LayerType
        get() = LayerType.Factory.convertToPublic(coreLayer.objectType)

    private var _spatialReference: SpatialReference? = null
    /** The spatial reference of the layer. */
    public val spatialReference: SpatialReference?
        get() {
            // Cached the same way as fullExtent: a null spatial reference is looked up again on
            // each read.
            if (_spatialReference == null) {
                _spatialReference =
                    SpatialReference.Factory.convertToPublic(coreLayer.spatialReference)
            }
            return _spatialReference
        }

    /** A list of LayerContent that are sublayers or member layers of this layer. */
    override val subLayerContents: Flow<List<LayerContent>>
        get() = layerContentImpl.subLayerContents

    /**
     * Gets the underlying core's hash value for safe recomposition.
     */
    override fun hashCode(): Int = coreLayer.hash.toInt()

    /**
     * Specifies if the layer may be identified in calls to the MapView identifyLayer(s) method.
     */
    public val isIdentifyEnabled: Boolean
        get() = coreLayer.isIdentifyEnabled

    /** True to make the layer visible in the scene, false to make it invisible. */
    override var isVisible: Boolean
        get() = layerContentImpl.isVisible
        set(value) { layerContentImpl.isVisible = value }

    /**
     * Specifies whether this LayerContent is visible at the given scale. The [scale] is assumed to
     * be greater than 0 and equal to or less than the current scale. If either doesn't hold, the
     * result is meaningless.
     */
    override fun isVisibleAtScale(scale: Double): Boolean = layerContentImpl.isVisibleAtScale(scale)

    /**
     * Loads a Layer asynchronously.
     */
    override suspend fun load(): Result<Unit> = loadableImpl.load()

    /** Retries load after a previous load failure. */
    override suspend fun retryLoad(): Result<Unit> = loadableImpl.retryLoad()

    /**
     * A shared flow of visibility changes for the layer. This flow will emit
     * whenever the layer's visibility is changed programmatically or by the user.
     */
    private val _visibilityChanged = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE
    )
    /**
     * With replay = 0, a collector only sees changes that happen after it subscribes. An unbounded
     * extra buffer means tryEmit from the core callback always succeeds and no change is dropped.
     */
    public val visibilityChanged: SharedFlow<Boolean> = _visibilityChanged.asSharedFlow()

    /**
     * Held in a field so the listener stays reachable for as long as the layer does.
     */
    private val visibilityChangedCallbackListener = CoreVisibilityChangedCallbackListener {
        _visibilityChanged.tryEmit(it)
    }

    /**
     * Must stay below _visibilityChanged and the listener. Initializers run in declaration order,
     * so moving this block up would register a listener that is still null.
     */
    init {
        coreLayer.setVisibilityChangedCallback(visibilityChangedCallbackListener)
    }

    internal object Factory : LayerFactory()

    public companion object {
        /**
         * Hidden from Java callers. The core id is narrowed to Int.
         */
        @JvmSynthetic
        internal fun invalidId() = CoreLayer.invalidId().toInt()
    }
}

/**
 * Gets the `CoreElement` object for the layer.
 */
internal val Layer.coreElementForLayer: CoreElement
    get() = CoreElement.fromLayer(coreLayer)
