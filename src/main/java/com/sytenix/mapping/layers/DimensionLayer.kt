package com.sytenix.mapping.layers

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.Feature
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.QueryParameters
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreDimensionLayer
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreLabelBarrierWeight
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import com.sytenix.mapping.labeling.LabelBarrierWeight
import java.util.concurrent.CancellationException

/**
 * A layer that displays dimension features from an [ArcGISFeatureTable].
 *
 */
public class DimensionLayer public constructor(
    coreDimensionLayer: CoreDimensionLayer,
    addToCache: Boolean
) : Layer(coreDimensionLayer) {

    public constructor(featureTable: ArcGISFeatureTable) : this(
        CoreDimensionLayer(featureTable.coreArcGISFeatureTable),
        true
    ) {
        // This body runs after all property initializers, so the null initializer of _featureTable
        // cannot overwrite the table stored here.
        this._featureTable = featureTable
    }

    internal val coreDimensionLayer: CoreDimensionLayer = coreDimensionLayer

    init {
        if (addToCache) {
            // The init block runs before any secondary constructor body, so the wrapper is already
            // cached when _featureTable or _item is assigned.
            Factory.cache(coreDimensionLayer, this)
        }
    }

    /**
     * Creates a layer from a Portal item and one of its layers with the specified layer ID.
     *
     */
    public constructor(item: Item, layerId: Long) : this(CoreDimensionLayer(item.coreItem, layerId), true) {
        // The item is assigned after the primary constructor and all initializers have finished.
        this._item = item
    }

    /**
     * Creates a layer from a URI.
     *
     */
    public constructor(uri: String) : this(CoreDimensionLayer(uri), true)

    /**
     * Clears the selection of features on the layer.
     *
     * @see getSelectedFeatures
     */
    public fun clearSelection() {
        coreDimensionLayer.clearSelection()
    }

    public override fun clone(): DimensionLayer {
        // The cast only succeeds if cloning a dimension layer yields a CoreDimensionLayer. Any
        // other type throws ClassCastException.
        val layer: CoreDimensionLayer = coreDimensionLayer.clone() as CoreDimensionLayer
        // The clone is a new core object, so the factory wraps it in a new DimensionLayer that is
        // separate from this one.
        return Factory.convertToPublic(layer)!!
    }

    /**
     * The barrier weight of the dimension layer, used in label placement.
     *
     */
    public var barrierWeight: LabelBarrierWeight
        get() {
            val barrierWeight: CoreLabelBarrierWeight = coreDimensionLayer.barrierWeight
            return LabelBarrierWeight.Factory.convertToPublic(barrierWeight)
        }
        set(value) {
            coreDimensionLayer.barrierWeight = value.coreLabelBarrierWeight
        }

    /**
     * User-defined filter applied to hide features in the layer.
     *
     */
    public var definitionExpression: String
        get() = coreDimensionLayer.getDefinitionExpression()
        set(value) {
            coreDimensionLayer.setDefinitionExpression(value)
        }

    private var _featureTable: ArcGISFeatureTable? = null

    /**
     * The ArcGISFeatureTable used by this layer.
     *
     */
    public val featureTable: ArcGISFeatureTable
        get() {
            // The table is converted from the core layer on first access and then reused. Later
            // reads return the same instance.
            var table: ArcGISFeatureTable? = _featureTable
            if (table == null) {
                table =
                    ArcGISFeatureTable.Factory.convertToPublic(coreDimensionLayer.getFeatureTable())!!
                _featureTable = table
            }
            return table
        }

    /**
     * The layer ID represents the identifier of a layer within a service.
     *
     */
    public val layerId: Long
        get() = coreDimensionLayer.getLayerId()

    /**
     * The reference scale of the layer.
     *
     */
    public val referenceScale: Double
        get() = coreDimensionLayer.getReferenceScale()

    /**
     * Gets the selected [Feature]s.
     *
     */
    public suspend fun getSelectedFeatures(): Result<FeatureQueryResult> {
        // runCatching also catches a null result from either !! and returns it as a failure
        // instead of throwing.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreDimensionLayer.getSelectedFeaturesAsync())!!
                .await { fqr -> FeatureQueryResult.Factory.convertToPublic(fqr.getValueAsFeatureQueryResult())!! }
        }
        // cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        // runCatching catches CancellationException as well. Rethrowing it lets the caller's
        // coroutine stop instead of carrying on with a failed Result.
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * The location of the layer resource referenced if this layer type contains a reference to a URI.
     *
     */
    public val uri: String
        get() = coreDimensionLayer.getURI()

    /**
     * Resets the visibility of all of the features back to default.
     *
     * @see DimensionLayer.setFeaturesVisible
     */
    public fun resetFeaturesVisible() {
        coreDimensionLayer.resetFeaturesVisible()
    }

    /**
     * Selects a [Feature]. Alternatively, you can use [DimensionLayer.selectFeatures]
     * to select more than one at a time.
     */
    public fun selectFeature(feature: Feature) {
        coreDimensionLayer.selectFeature(feature.coreFeature)
    }

    /**
     * Selects a list of [Feature]s.
     *
     * @see selectFeature
     */
    public fun selectFeatures(features: Iterable<Feature>) {
        // The features are passed as a core array with element type FEATURE. An empty iterable
        // gives an empty array.
        coreDimensionLayer.selectFeatures(
            features.createCoreArray(CoreElementType.FEATURE)
        )
    }

    /**
     * Selects the [Feature]s that satisfy the [QueryParameters].
     *
     * @param parameters specifies the criteria to find the features to be selected by
     * @param mode specifies how the selection is combined with the previous selection
     * @return a [FeatureQueryResult] of all features that satisfy the query parameters
     *
     */
    public suspend fun selectFeatures(
        parameters: QueryParameters,
        mode: SelectionMode
    ): Result<FeatureQueryResult> {
        val result = runCatching {
            // The mode decides how the matching features combine with the current selection. The
            // result holds every match, not only the newly selected features.
            CoreTaskWrapper.Factory.convertToPublic(
                coreDimensionLayer.selectFeaturesAsync(
                    parameters.coreQueryParameters,
                    mode.coreSelectionMode
                )
            )!!
                .await { fqr -> FeatureQueryResult.Factory.convertToPublic(fqr.getValueAsFeatureQueryResult())!! }
        }
        // cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        // As in getSelectedFeatures, cancellation must leave the coroutine rather than be returned
        // as a Result.
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Sets whether a particular feature of the layer is visible.
     *
     * @see DimensionLayer.setFeaturesVisible
     */
    public fun setFeatureVisible(feature: Feature, isVisible: Boolean) {
        coreDimensionLayer.setFeatureVisible(feature.coreFeature, isVisible)
    }

    /**
     * Sets whether specific features of the layer are visible.
     *
     * @see DimensionLayer.setFeatureVisible
     */
    public fun setFeaturesVisible(features: Iterable<Feature>, isVisible: Boolean) {
        coreDimensionLayer.setFeaturesVisible(
            features.createCoreArray(CoreElementType.FEATURE), isVisible
        )
    }

    /**
     * Unselects a [feature][Feature].
     *
     * @see DimensionLayer.unselectFeatures
     */
    public fun unselectFeature(feature: Feature) {
        coreDimensionLayer.unselectFeature(feature.coreFeature)
    }

    /**
     * Unselects features in a list of [features][Feature].
     *
     * @see DimensionLayer.unselectFeature
     */
    public fun unselectFeatures(features: Iterable<Feature>) {
        coreDimensionLayer.unselectFeatures(
            features.createCoreArray(CoreElementType.FEATURE)
        )
    }

    internal object Factory : WrapperCachingFactory<CoreDimensionLayer, DimensionLayer>(::DimensionLayer)
}
