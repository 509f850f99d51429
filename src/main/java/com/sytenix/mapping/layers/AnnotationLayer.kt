package com.sytenix.mapping.layers

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.Feature
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.QueryParameters
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreAnnotationLayer
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import com.sytenix.mapping.labeling.LabelBarrierWeight

import java.util.concurrent.CancellationException

/**
 * An annotation class that represents an annotation layer.
 */
public class AnnotationLayer : Layer {

    internal val coreAnnotationLayer: CoreAnnotationLayer

    private var _featureTable: ArcGISFeatureTable? = null

    public val featureTable: ArcGISFeatureTable
        get() {
            // The wrapper is built on the first read and stored, so later reads return the same
            // instance. A layer constructed from a table already has it stored.
            var table = _featureTable
            if (table == null) {
                table = ArcGISFeatureTable.Factory.convertToPublic(
                    coreAnnotationLayer.featureTable
                )!!
                _featureTable = table
            }
            return table
        }

    /**
     * Gets or sets the label barrier weight of this layer.
     */
    public var barrierWeight: LabelBarrierWeight
        get() {
            // A public value is converted from the core value on every read. The setter only
            // passes the matching core value through.
            return LabelBarrierWeight.Factory.convertToPublic(coreAnnotationLayer.barrierWeight)
        }
        set(value) {
            coreAnnotationLayer.barrierWeight = value.coreLabelBarrierWeight
        }

    /**
     * Gets or sets the definition expression used to filter the annotation layer.
     */
    public var definitionExpression: String
        get() {
            return coreAnnotationLayer.definitionExpression
        }
        set(value) {
            coreAnnotationLayer.definitionExpression = value
        }

    /**
     * The ID of the annotation layer.
     */
    public val layerId: Long
        get() {
            return coreAnnotationLayer.layerId
        }

    /**
     * The reference scale of the annotation layer.
     */
    public val referenceScale: Double
        get() {
            return coreAnnotationLayer.referenceScale
        }

    /**
     * The URI of this annotation layer.
     */
    public val uri: String?
        get() {
            return coreAnnotationLayer.uri
        }

    /**
     * Constructs an annotation layer from a [featureTable].
     *
     * @param featureTable ArcGIS feature table from which to create the AnnotationLayer.
     */
    public constructor(featureTable: ArcGISFeatureTable) : this(coreAnnotationLayer = CoreAnnotationLayer(
        featureTable.coreArcGISFeatureTable
    ), addToCache = true) {
        // Assign passed in feature table to _featureTable so that it is
        // not recreated when calling featureTable property
        _featureTable = featureTable
    }

    /**
     * Creates an annotation layer using a portal [item] and a [layerId].
     *
     * @param item a portal item for the layer
     * @param layerId ID of the layer
     */
    public constructor(item: Item, layerId: Long) : this(coreAnnotationLayer = CoreAnnotationLayer(
        item.coreItem, layerId
    ), addToCache = true) {
        // The passed item is kept on this wrapper, alongside the core item that the core layer was
        // built from.
        this._item = item
    }

    /**
     * Creates an annotation layer from a [uri].
     *
     * @param uri URI of the layer
     */
    public constructor(uri: String) : this(coreAnnotationLayer = CoreAnnotationLayer(
        uri
    ), addToCache = true)

    /**
     * Clears any features that were previously selected.
     */
    public fun clearSelection() {
        return coreAnnotationLayer.clearSelection()
    }

    /**
     * Creates a clone of this annotation layer.
     */
    override fun clone(): AnnotationLayer {
        // The core layer is cloned first and then wrapped through Factory. The !! throws if the
        // conversion yields null.
        return Factory.convertToPublic(coreAnnotationLayer.clone() as CoreAnnotationLayer)!!
    }

    /**
     * Creates an annotation layer from a [coreAnnotationLayer], caching it when [addToCache] is true.
     */
    public constructor(coreAnnotationLayer: CoreAnnotationLayer, addToCache: Boolean) : super(coreAnnotationLayer) {
        this.coreAnnotationLayer = coreAnnotationLayer
        // Registering this wrapper against its core object lets Factory hand back this same
        // instance for that core object instead of building another wrapper.
        if (addToCache) {
            Factory.cache(coreAnnotationLayer, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreAnnotationLayer, AnnotationLayer>(::AnnotationLayer)

    /**
     * Selects the [feature] specified.
     *
     * @param feature the feature that should be selected
     */
    public fun selectFeature(feature: Feature) {
        return coreAnnotationLayer.selectFeature(feature.coreFeature)
    }

    /**
     * Selects all of the specified features.
     *
     * @param features the features to be selected
     */
    public fun selectFeatures(features: Iterable<Feature>) {
        // The features are copied into a core array of FEATURE elements before the call.
        return coreAnnotationLayer.selectFeatures(features.createCoreArray(CoreElementType.FEATURE))
    }

    /**
     * Selects features that match the criteria specified in [parameters].
     *
     * @param parameters query parameters
     * @param mode selection mode to use when selecting the features
     */
    public suspend fun selectFeatures(parameters: QueryParameters, mode: SelectionMode): Result<FeatureQueryResult> {
        val result = runCatching {
            // Any exception thrown while waiting, including one from the !! assertions on a null
            // conversion, is caught by runCatching and returned as a failure. Cancellation is the
            // only exception that escapes.
            CoreTaskWrapper.Factory.convertToPublic(coreAnnotationLayer.selectFeaturesAsync(parameters.coreQueryParameters, mode.coreSelectionMode))!!.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }
        // Cancellation is rethrown rather than returned as a failure
        val exception = result.exceptionOrNull()
        // runCatching catches every Throwable, including the CancellationException raised when the
        // calling coroutine is cancelled. Without this rethrow, cancellation would come back as a
        // failed Result and the caller would carry on as if the coroutine were still active.
        if (exception != null && exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Asynchronously returns the features that are currently selected.
     *
     * @return the feature query result of selected features.
     */
    public suspend fun getSelectedFeatures(): Result<FeatureQueryResult> {
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreAnnotationLayer.selectedFeaturesAsync)!!.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }
        // Cancellation is rethrown rather than returned as a failure
        val exception = result.exceptionOrNull()
        // Same reason as in selectFeatures: runCatching would otherwise turn coroutine
        // cancellation into an ordinary failed Result.
        if (exception != null && exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Unselects the specified [feature].
     *
     * @param feature the feature that should be unselected
     */
    public fun unselectFeature(feature: Feature) {
        return coreAnnotationLayer.unselectFeature(feature.coreFeature)
    }

    /**
     * Unselects the specified features.
     *
     * @param features the features that should be unselected
     */
    public fun unselectFeatures(features: Iterable<Feature>) {
        return coreAnnotationLayer.unselectFeatures(features.createCoreArray(CoreElementType.FEATURE))
    }

    /**
     * Sets the visibility of the specified [feature].
     *
     * @param feature the feature to set
     * @param visible true to make the feature visible or false to hide it
     */
    public fun setFeatureVisible(feature: Feature, visible: Boolean) {
        return coreAnnotationLayer.setFeatureVisible(feature.coreFeature, visible)
    }

    /**
     * Sets the visibility of the specified features.
     *
     * @param features the features to set
     * @param visible true to make the features visible or false to hide them
     */
    public fun setFeaturesVisible(features: Iterable<Feature>, visible: Boolean) {
        return coreAnnotationLayer.setFeaturesVisible(features.createCoreArray(CoreElementType.FEATURE), visible)
    }

    /**
     * Resets the visibility of all features.
     */
    public fun resetFeaturesVisible() {
        return coreAnnotationLayer.resetFeaturesVisible()
    }
}
