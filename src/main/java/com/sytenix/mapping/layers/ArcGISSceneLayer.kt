package com.sytenix.mapping.layers

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.data.Feature
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.FeatureTable
import com.sytenix.geometry.LinearUnit
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreArcGISSceneLayer
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import com.sytenix.mapping.floor.FloorAware
import com.sytenix.mapping.floor.FloorAwareImpl
import com.sytenix.mapping.floor.LayerFloorDefinition
import com.sytenix.mapping.view.SceneLayerDataType
import com.sytenix.mapping.view.SurfacePlacement
import java.util.concurrent.CancellationException

/**
 * A layer that displays scene content, constructed from a URI or an [Item].
 *
 * @param coreArcGISSceneLayer internal core arcgis scene layer instance
 * @param addToCache determines whether this instance is added to the factory's cache
 */
public class ArcGISSceneLayer internal constructor(
    internal val coreArcGISSceneLayer: CoreArcGISSceneLayer,
    addToCache: Boolean
) : Layer(coreArcGISSceneLayer), ApiKeyResource by ApiKeyResourceImpl(coreArcGISSceneLayer),
    FloorAware by FloorAwareImpl(coreArcGISSceneLayer) {

    /**
     * Registers this wrapper in the factory's cache under its core object, so lookups through
     * Factory for the same core layer can return this instance instead of building a second
     * wrapper.
     */
    init {
        // cache this instance
        if(addToCache) {
            Factory.cache(coreArcGISSceneLayer, this)
        }
    }

    /**
     * Constructs a scene layer with the given [Item].
     *
     * @param item the item from which to construct the scene layer
     */
    public constructor(item: Item) : this(CoreArcGISSceneLayer(item.coreItem), true) {
        // This runs after the primary constructor, so the instance is already cached before the
        // item is recorded.
        _item = item
    }

    /**
     * Constructs a scene layer with the given URI.
     *
     * @param uri the URI of the scene layer
     */
    public constructor(uri: String) : this(CoreArcGISSceneLayer(uri), true)

    /**
     * Clears feature selection on the scene layer.
     */
    public fun clearSelection() {
        coreArcGISSceneLayer.clearSelection()
    }

    /**
     * Creates a copy of this layer.
     */
    override fun clone(): ArcGISSceneLayer {
        val coreNewInstance = coreArcGISSceneLayer.clone() as CoreArcGISSceneLayer
        // The cloned core layer is a new core object, so the factory wraps it in a new
        // ArcGISSceneLayer that shares no cached fields with this one. The `!!` relies on the
        // conversion returning non-null for a non-null core object.
        return Factory.convertToPublic(coreNewInstance)!!
    }

    /**
     * The altitude offset of the scene layer.
     *
     * Applies the specified offset (in [altitudeUnit]s) to the elevation values of all
     * features from the scene service.
     */
    public var altitudeOffset: Double
        get() = coreArcGISSceneLayer.altitudeOffset
        set(value) {
            coreArcGISSceneLayer.altitudeOffset = value
        }

    // Indicates the unit for the altitudeOffset property.
    private var _altitudeUnit: LinearUnit? = null
    /**
     * After the first read the unit comes from the cached wrapper, so a change made directly on
     * the core object is not seen here.
     */
    internal var altitudeUnit: LinearUnit
        get() {
            // if the cached value is not null, return it
            _altitudeUnit?.let { return it }
            // convert using the core
            return LinearUnit.Factory.convertToPublic(coreArcGISSceneLayer.altitudeUnit)!!.also {
                _altitudeUnit = it
            }
        }
        set(value) {
            // The cache and the core are set together so the getter and the core stay in step.
            _altitudeUnit = value
            coreArcGISSceneLayer.altitudeUnit = value.coreLinearUnit
        }

    /**
     * Gets the data type of the scene layer.
     */
    public val dataType: SceneLayerDataType
        get() = SceneLayerDataType.Factory.convertToPublic(coreArcGISSceneLayer.dataType)

    // The raw feature table for this scene layer, cached after first access.
    private var _featureTable : FeatureTable? = null
    /**
     * Only a non-null table is cached. While the core returns null, every access asks the core
     * again.
     */
    public val featureTable : FeatureTable?
        get() {
            _featureTable?.let {
                return it
            }
            // convert to public and cache the value
            return FeatureTable.Factory.convertToPublic(coreArcGISSceneLayer.featureTable).also {
                _featureTable = it
            }
        }

    /**
     * Gets or sets whether the scene layer's labels are displayed.
     */
    public var labelsEnabled: Boolean
        get() = coreArcGISSceneLayer.labelsEnabled
        set(value) {
            coreArcGISSceneLayer.labelsEnabled = value
        }

    /**
     * Gets the features that have been selected on the scene layer.
     *
     * @return FeatureQueryResult
     */
    public suspend fun getSelectedFeatures(): Result<FeatureQueryResult> {
        return runCatching {
            // runCatching also catches CancellationException, so the onFailure below rethrows it
            // to let coroutine cancellation through instead of returning it as a failed Result.
            val taskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreArcGISSceneLayer.selectedFeatures)!!
            taskWrapper.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }.onFailure {
            // cancellation is propagated instead of being wrapped in the result
            if (it is CancellationException) throw it
        }
    }

    /**
     * Gets or sets the surface placement for the scene layer.
     */
    public var surfacePlacement: SurfacePlacement
        get() = SurfacePlacement.Factory.convertToPublic(coreArcGISSceneLayer.surfacePlacement)
        set(value) {
            coreArcGISSceneLayer.surfacePlacement = value.coreSurfacePlacement
        }

    /**
     * Gets the URI of the scene layer.
     */
    public val uri: String
        get() = coreArcGISSceneLayer.uri

    /**
     * Selects the specified feature.
     */
    public fun selectFeature(feature: Feature) {
        coreArcGISSceneLayer.selectFeature(feature.coreFeature)
    }

    /**
     * Selects the specified features provided as an Iterable.
     */
    public fun selectFeatures(features: Iterable<Feature>) {
        // Each feature is copied into a core vector of FEATURE elements. An empty iterable passes
        // an empty vector.
        coreArcGISSceneLayer.selectFeatures(features.createCoreVector(CoreElementType.FEATURE))
    }

    /**
     * Dissociates a feature from selected features if the feature is selected.
     */
    public fun unselectFeature(feature: Feature) {
        coreArcGISSceneLayer.unselectFeature(feature.coreFeature)
    }

    /**
     * Dissociates features from selected features if the features are selected.
     */
    public fun unselectFeatures(features: Iterable<Feature>) {
        // Features that are not selected are passed through as well; the docs above say only
        // selected ones are affected.
        coreArcGISSceneLayer.unselectFeatures(features.createCoreVector(CoreElementType.FEATURE))
    }

    internal object Factory : WrapperCachingFactory<CoreArcGISSceneLayer, ArcGISSceneLayer>(::ArcGISSceneLayer)
}
