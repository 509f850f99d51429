/*
 * KmlLayer wraps a CoreKMLLayer as a public Layer that is also TimeAware. The internal constructor
 * stores the core object, builds a TimeAwareImpl over it and, if asked, registers the new wrapper
 * in Factory's cache. Both public constructors create a fresh core layer and pass true. Every
 * time-related property forwards to timeAwareImpl, while the dataset wrapper is built on first
 * read and then reused.
 */
package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.TimeAware
import com.sytenix.arcgisservices.TimeAwareImpl
import com.sytenix.internal.jni.CoreKMLLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import com.sytenix.mapping.TimeExtent
import com.sytenix.mapping.TimeValue
import com.sytenix.mapping.kml.KmlDataset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

public class KmlLayer : Layer, TimeAware {

    internal constructor(coreKmlLayer: CoreKMLLayer, addToCache: Boolean) : super(coreKmlLayer) {
        this.coreKmlLayer = coreKmlLayer
        timeAwareImpl = TimeAwareImpl(coreKmlLayer)

        // The public constructors pass true so that this wrapper is registered against its core
        // object.
        if (addToCache) {
            Factory.cache(coreKmlLayer, this)
        }
    }

    /**
     * Constructs a KML layer from an [item].
     */
    public constructor(item: Item) : this(CoreKMLLayer(item.coreItem), true) {
        // Setting _item here lets Layer.item return the caller's Item instead of converting
        // coreLayer.item.
        this._item = item
    }

    /**
     * Constructs a KML layer from a KML dataset.
     */
    public constructor(kmlDataset: KmlDataset) : this(CoreKMLLayer(kmlDataset.coreKmlDataset), true)

    internal val coreKmlLayer: CoreKMLLayer

    private val timeAwareImpl: TimeAwareImpl

    /**
     * Returns a copy of the KML layer.
     */
    public fun cloneKmlLayer(): KmlLayer = Factory.convertToPublic(coreKmlLayer.clone() as CoreKMLLayer)!!

    /**
     * Returns a copy of the KML layer.
     * See [Layer.clone].
     */
    override fun clone(): Layer = cloneKmlLayer()

    private var _dataset: KmlDataset? = null

    /**
     * Gets the KML dataset for the KML layer.
     */
    public val dataset: KmlDataset
        get() {
            // Only the first read converts the core dataset; later reads return the same
            // KmlDataset instance.
            if (_dataset == null) {
                _dataset = KmlDataset.Factory.convertToPublic(coreKmlLayer.dataset)
            }
            return _dataset!!
        }

    override val fullTimeExtent: StateFlow<TimeExtent?>
        get() = timeAwareImpl.fullTimeExtent

    override val supportsTimeFiltering: Boolean
        get() = timeAwareImpl.supportsTimeFiltering

    override val timeInterval: TimeValue
        get() = timeAwareImpl.timeInterval

    override var timeOffset: TimeValue?
        get() = timeAwareImpl.timeOffset
        set(value) {
            timeAwareImpl.timeOffset = value
        }

    override var isTimeFilteringEnabled: Boolean
        get() = timeAwareImpl.isTimeFilteringEnabled
        set(value) {
            timeAwareImpl.isTimeFilteringEnabled = value
        }

    /**
     * ::KmlLayer is the internal two-argument constructor, which Factory uses to build wrappers.
     */
    internal object Factory :
        WrapperCachingFactory<CoreKMLLayer, KmlLayer>(::KmlLayer)
}
