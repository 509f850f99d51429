/*
 * Gives FeatureLayer its concrete constructors. Each public-facing constructor builds a new core
 * layer from a feature table or an item, optionally with a layer id, and passes true as
 * addToCache. It then stores the source object it was given.
 */
package com.sytenix.mapping.layers

import com.sytenix.data.FeatureTable
import com.sytenix.internal.jni.CoreFeatureLayer
import com.sytenix.mapping.Item

// Concrete subclass through which FeatureLayer instances are created.
internal class FeatureLayerImpl : FeatureLayer {
    constructor(featureTable: FeatureTable) : this(CoreFeatureLayer(featureTable.coreFeatureTable), true) {
        _featureTable = featureTable
    }

    constructor(item: Item) : this(CoreFeatureLayer(item.coreItem), true) {
        _item = item
    }

    constructor(item: Item, layerId: Long) : this(CoreFeatureLayer(item.coreItem, layerId), true) {
        _item = item
    }

    /**
     * The caching factory calls this constructor to wrap an existing core layer. The caller
     * chooses addToCache, and the value is forwarded unchanged to FeatureLayer.
     */
    constructor(coreFeatureLayer: CoreFeatureLayer, addToCache: Boolean) : super(coreFeatureLayer, addToCache)
}
