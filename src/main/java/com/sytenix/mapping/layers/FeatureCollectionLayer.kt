package com.sytenix.mapping.layers

import com.sytenix.data.FeatureCollection
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreFeatureCollectionLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.flow.Flow

/**
 * A layer representing a feature collection.
 *
 * A FeatureCollectionLayer has child feature layers which can be accessed through [layers].
 */
public class FeatureCollectionLayer(
    coreFeatureCollectionLayer: CoreFeatureCollectionLayer,
    addToCache: Boolean
) : Layer(
    coreFeatureCollectionLayer
) {
    /**
     * Set by the public constructor, or converted from the core layer on the first read.
     */
    private var _featureCollection: FeatureCollection? = null
    /**
   * The FeatureCollection that defines this layer.
   */
  public val featureCollection: FeatureCollection
        get() = _featureCollection ?: checkNotNull(
            FeatureCollection.Factory.convertToPublic(coreFeatureCollectionLayer.featureCollection)
        ).also {
            _featureCollection = it
        }

    /**
     * Built once on the first read, so every caller shares one ObservableListFlow over the core
     * layer list.
     */
    private var _layers: Flow<List<FeatureLayer>>? = null
    /**
   * The collection of feature layers in this feature collection layer.
   */
  public val layers: Flow<List<FeatureLayer>>
        get() = _layers ?: ObservableListFlow<FeatureLayer>(coreFeatureCollectionLayer.layers).also {
            _layers = it
        }

    /**
   * Instantiates a feature collection layer from [featureCollection].  The
   * Layer object's featureCollection property will be set to the specified
   * feature collection object.
   */
  public constructor(featureCollection: FeatureCollection) : this(
        coreFeatureCollectionLayer = CoreFeatureCollectionLayer(featureCollection.coreFeatureCollection),
        addToCache = true
    ) {
        // This body runs after the primary constructor and all property initializers. That is why
        // the null initializer of _featureCollection cannot overwrite this value.
        _featureCollection = featureCollection
    }

    /**
     * Keeps the same core object that was passed to Layer.
     */
    internal val coreFeatureCollectionLayer: CoreFeatureCollectionLayer = coreFeatureCollectionLayer

    init {
        if (addToCache) {
            // Caching happens in the primary constructor. A layer built from a FeatureCollection
            // is therefore cached before its collection is stored in _featureCollection.
            Factory.cache(coreFeatureCollectionLayer, this)
        }
    }

    /**
   * Creates a clone of this layer.
   */
  override fun clone(): FeatureCollectionLayer = checkNotNull(
        Factory.convertToPublic(coreFeatureCollectionLayer.clone() as CoreFeatureCollectionLayer)
    )

    /**
     * Builds wrappers through the primary constructor and passes addToCache through. Clones and
     * other core layers are converted here.
     */
    internal object Factory :
        WrapperCachingFactory<CoreFeatureCollectionLayer, FeatureCollectionLayer>(
            { coreFeatureCollectionLayer, addToCache -> FeatureCollectionLayer(coreFeatureCollectionLayer, addToCache) }
        )
}
