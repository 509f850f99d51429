package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.TimeAware
import com.sytenix.arcgisservices.TimeAwareImpl
import com.sytenix.data.Feature
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.FeatureTable
import com.sytenix.data.QueryParameters
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreFeatureLayer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.mapping.Item
import com.sytenix.mapping.floor.FloorAware
import com.sytenix.mapping.floor.FloorAwareImpl
import com.sytenix.mapping.labeling.LabelDefinition
import com.sytenix.mapping.popup.PopupSource
import com.sytenix.mapping.popup.PopupSourceImpl
import com.sytenix.mapping.symbology.Renderer
import com.sytenix.mapping.view.LayerSceneProperties
import java.util.concurrent.CancellationException

/**
 * Sealed public wrapper over one CoreFeatureLayer. Floor, popup, refresh and time behaviour are
 * delegated to helper objects built on that same core layer, so they and this class act on one
 * underlying layer.
 */
public sealed class FeatureLayer(
    internal val coreFeatureLayer: CoreFeatureLayer,
    addToCache: Boolean
) : Layer(coreFeatureLayer), FloorAware by FloorAwareImpl(coreFeatureLayer), PopupSource by PopupSourceImpl(coreFeatureLayer), Refreshable by RefreshableImpl(coreFeatureLayer), TimeAware by TimeAwareImpl(coreFeatureLayer) {

    init {
        if (addToCache) {
            // Registers this wrapper against its core layer in Factory. It is skipped when
            // addToCache is false.
            Factory.cache(coreFeatureLayer, this)
        }
    }

    /**
     * Every factory function here returns a FeatureLayerImpl.
     */
    public companion object {
        /**
         * Returns a new FeatureLayer instance created from a feature table.
         */
        public fun createWithFeatureTable(featureTable: FeatureTable): FeatureLayer = FeatureLayerImpl(featureTable)

        /**
         * Returns a new FeatureLayer instance created from an item.
         */
        public fun createWithItem(item: Item): FeatureLayer = FeatureLayerImpl(item)

        /**
         * Returns a new FeatureLayer instance created from an item and a layer id.
         */
        public fun createWithItemAndLayerId(item: Item, layerId: Long): FeatureLayer = FeatureLayerImpl(item, layerId)
    }

    /**
     * Converts core feature layers to public ones and caches them.
     */
    internal object Factory : FeatureLayerFactory()

    /**
     * The cast throws ClassCastException if the core clone is not a CoreFeatureLayer, and the
     * non-null assertion throws if Factory yields null.
     */
    override fun clone(): FeatureLayer = Factory.convertToPublic(coreFeatureLayer.clone() as CoreFeatureLayer)!!

    /** Clears the layer selection. */
    public fun clearSelection() {
        coreFeatureLayer.clearSelection()
    }

    /**
     * The feature table that provides data to the feature layer.
     */
    public val featureTable: FeatureTable?
        get() {
            // Only a non-null table is kept, so while the core reports none, each read converts
            // again. A value already held in _featureTable is returned without asking the core.
            return _featureTable ?: run {
                val table = FeatureTable.Factory.convertToPublic(coreFeatureLayer.featureTable)
                _featureTable = table
                table
            }
        }

    /**
     * The LabelDefinitions for this layer.
     */
    public val labelDefinitions: List<LabelDefinition>
        get() {
            // Converted once on first read. Later reads return that same list object.
            if (!::_labelDefinitions.isInitialized) {
                _labelDefinitions = (coreFeatureLayer.labelDefinitions).convertToPublic()
            }
            return _labelDefinitions
        }

    /**
     * Sets whether to draw label expressions for this feature layer (see FeatureLayer.labelDefinitions).
     */
    public var labelsEnabled: Boolean
        get() = coreFeatureLayer.labelsEnabled
        set(value) {
            coreFeatureLayer.labelsEnabled = value
        }

    /**
     * The renderer used to draw the feature layer.
     */
    public var renderer: Renderer?
        get() {
            // A null renderer is not cached, so each read asks the core again until one exists.
            return _renderer ?: run {
                _renderer = Renderer.Factory.convertToPublic(coreFeatureLayer.renderer)
                _renderer
            }
        }
        set(value) {
            // The cache is set before the core, so the getter returns the exact object passed in.
            // Null clears both.
            _renderer = value
            coreFeatureLayer.renderer = value?.coreRenderer
        }

    /**
     * The rendering mode of the feature layer.
     */
    public var renderingMode: FeatureRenderingMode
        get() = FeatureRenderingMode.Factory.convertToPublic(coreFeatureLayer.renderingMode)
        set(value) {
            coreFeatureLayer.renderingMode = value.coreFeatureRenderingMode
        }

    /**
     * The tiling mode of the feature layer.
     */
    public var tilingMode: FeatureTilingMode
        get() = FeatureTilingMode.Factory.convertToPublic(coreFeatureLayer.tilingMode)
        set(value) {
            coreFeatureLayer.tilingMode = value.coreFeatureTilingMode
        }

    /**
     * Sets whether to scale the symbols.
     */
    public var scaleSymbols: Boolean
        get() = coreFeatureLayer.scaleSymbols
        set(value) {
            coreFeatureLayer.scaleSymbols = value
        }

    /**
     * Layer properties that describe how the layer should be displayed in a [com.sytenix.mapping.view.SceneView].
     */
    public var sceneProperties: LayerSceneProperties
        get() {
            if (!::_sceneProperties.isInitialized) {
                // Throws NullPointerException if conversion of the core properties yields null.
                _sceneProperties = LayerSceneProperties.Factory.convertToPublic(coreFeatureLayer.sceneProperties)!!
            }
            return _sceneProperties
        }
        set(value) {
            // Keeps the passed instance, so later reads return it rather than a fresh conversion.
            _sceneProperties = value
            coreFeatureLayer.sceneProperties = value.coreLayerSceneProperties
        }

    /**
     * Selects the features in the feature layer using the given `parameters` and mode. When the selection
     * is complete, it can be obtained by calling getSelectedFeatures().
     *
     * For more information about query modes, see [SelectionMode].
     *
     * @param parameters the [QueryParameters]
     * @param mode the [SelectionMode]
     * @return a Result containing the [FeatureQueryResult] of the selected features
     */
    public suspend fun selectFeatures(parameters: QueryParameters, mode: SelectionMode): Result<FeatureQueryResult> {
        // runCatching also catches CancellationException. The check below keeps coroutine
        // cancellation propagating instead of turning it into an ordinary failure.
        val result: Result<FeatureQueryResult> = runCatching {
            var coreTask =
                coreFeatureLayer.selectFeaturesWithQuery(parameters.coreQueryParameters, mode.coreSelectionMode)
            // A null wrapper or null converted result throws inside runCatching, so it comes back
            // as a failed Result, not a thrown exception.
            CoreTaskWrapper.Factory.convertToPublic(coreTask)!!.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        if (exception != null && exception is CancellationException) {
            throw exception
        }
        return result
    }


    /**
     * Gets all the currently selected features associated with the feature layer. For more information about
     * selecting features, see [selectFeature] and [selectFeatures].
     *
     * @return a Result containing the [FeatureQueryResult] of selected features.
     */
    public suspend fun getSelectedFeatures(): Result<FeatureQueryResult> {
        val result: Result<FeatureQueryResult> = runCatching {
            var coreTask =
                coreFeatureLayer.selectedFeatures
            // Same handling as selectFeatures: a null wrapper or null conversion becomes a failed
            // Result, and only cancellation escapes.
            CoreTaskWrapper.Factory.convertToPublic(coreTask)!!.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        if (exception != null && exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * The cached feature's unknown properties not recognized by the ArcGIS Maps SDK.
     */
    public val unknownJson: Map<String, Any?>
        get() {
            if (!::_unknownJson.isInitialized) {
                // Converted once on first read. Later reads return the same map object.
                _unknownJson = coreFeatureLayer.unknownJSON.convertToPublic()
            }
            return _unknownJson
        }

    /**
     * The cached feature's unsupported properties.
     */
    public val unsupportedJson: Map<String, Any?>
        get() {
            if (!::_unsupportedJson.isInitialized) {
                // Converted once on first read. Later reads return the same map object.
                _unsupportedJson = coreFeatureLayer.unsupportedJSON.convertToPublic()
            }
            return _unsupportedJson
        }

    /**
     * The feature layer's [DisplayFilterDefinition].
     */
    public var displayFilterDefinition: DisplayFilterDefinition?
        get() {
            // Only a non-null definition is cached. While the core has none, every read converts
            // again and returns null.
            _displayFilterDefinition ?: run {
                _displayFilterDefinition = DisplayFilterDefinition.Factory.convertToPublic(coreFeatureLayer.displayFilterDefinition)
            }
            return _displayFilterDefinition
        }
        set(value) {
            // The cache is set before the core, so the getter returns the object passed in. Null
            // clears the definition on both.
            _displayFilterDefinition = value
            coreFeatureLayer.displayFilterDefinition = value?.coreDisplayFilterDefinition
        }

    /**
     * The expression used to limit what the feature layer shows.
     */
    public var definitionExpression: String
        get() = coreFeatureLayer.definitionExpression
        set(value) {
            coreFeatureLayer.definitionExpression = value
        }

    /**
     * Selects an individual feature in the feature layer.
     *
     * @param feature the feature to be selected.
     */
    public fun selectFeature(feature: Feature) {
        coreFeatureLayer.selectFeature(feature.coreFeature)
    }

    /**
     * Selects a collection of individual features in the feature layer.
     *
     * @param features the individual features to be selected.
     */
    public fun selectFeatures(features: Iterable<Feature>) {
        // The iterable is copied into a core vector of FEATURE elements. An empty iterable passes
        // an empty vector.
        coreFeatureLayer.selectFeatures(features.createCoreVector(CoreElementType.FEATURE))
    }

    /**
     * Resets the visibility of all features in the FeatureLayer.
     */
    public fun resetFeaturesVisible() {
        coreFeatureLayer.resetFeaturesVisible()
    }

    /**
     * Resets the renderer of the feature layer.
     */
    public fun resetRenderer() {
        coreFeatureLayer.resetRenderer()
    }

    /**
     * Unselects an individual feature in the feature layer.
     *
     * @param feature the feature to be unselected.
     */
    public fun unselectFeature(feature: Feature) {
        coreFeatureLayer.unselectFeature(feature.coreFeature)
    }

    /**
     * Unselects a collection of features in the feature layer.
     *
     * @param features The features to be unselected.
     */
    public fun unselectFeatures(features: Iterable<Feature>) {
        // Same conversion as selectFeatures: the features are copied into a FEATURE-typed core
        // vector.
        coreFeatureLayer.unselectFeatures(features.createCoreVector(CoreElementType.FEATURE))
    }

    /**
     * Sets the visibility status of the feature in the feature layer.
     *
     * @param feature the feature
     * @param visible  the new visibility status of the feature
     */
    public fun setFeatureVisible(feature: Feature, visible: Boolean) {
        coreFeatureLayer.setFeatureVisible(feature.coreFeature, visible)
    }

    /**
     * Sets the visibility status of each feature in the collection for this FeatureLayer.
     *
     * @param features the features
     * @param visible the new visibility status of the features
     */
    public fun setFeaturesVisible(features: Iterable<Feature>, visible: Boolean) {
        // The same visibility value is applied to every feature in the collection.
        coreFeatureLayer.setFeaturesVisible(features.createCoreVector(CoreElementType.FEATURE), visible)
    }

    /** The cached feature layer's [DisplayFilterDefinition]. */
    private var _displayFilterDefinition: DisplayFilterDefinition? = null

    /** The cached feature layer's [FeatureTable], which can also be set directly. */
    public var _featureTable: FeatureTable? = null

    /** The cached feature layer's [LabelDefinition]. */
    private lateinit var _labelDefinitions: MutableListImpl<LabelDefinition>

    /** The cached feature layer's [Renderer]. */
    private var _renderer: Renderer? = null

    /** The cached feature layer's [LayerSceneProperties]. */
    private lateinit var _sceneProperties: LayerSceneProperties

    /** The cached feature layer's unknown properties (not recognized by the ArcGIS Maps SDK). */
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any>

    /** The cached feature layer's unsupported properties. */
    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any>
}
