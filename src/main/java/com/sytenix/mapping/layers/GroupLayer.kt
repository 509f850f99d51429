package com.sytenix.mapping.layers

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGroupLayer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A group layer organizes a set of layers into a group that can be managed as a single unit.
 */
public class GroupLayer(internal val coreGroupLayer: CoreGroupLayer, addToCache: Boolean) :
    Layer(coreGroupLayer) {

    /**
     * Set on the first read of layers and reused afterwards, so every read returns the same list
     * object.
     */
    private lateinit var _layers: MutableListImpl<Layer>

    init {
        // This runs before any secondary constructor body, so the cache entry exists as soon as
        // construction ends. Wrapping an existing core layer may pass false to avoid a duplicate
        // entry.
        if (addToCache) {
            Factory.cache(coreGroupLayer, this)
        }
    }

    /**
     * Initializes a group layer with a list of layers.
     *
     * @param layers the ordered list of layers to sit in the group
     */
    public constructor(layers: Iterable<Layer> = mutableListOf()) : this(
        CoreGroupLayer(layers.createCoreVector(CoreElementType.LAYER)), true
    )

    /**
     * Creates a clone of this GroupLayer.
     */
    override fun clone(): GroupLayer = Factory.convertToPublic(coreGroupLayer.clone() as CoreGroupLayer)!!

    /**
     * The ordered list of layers in the group.
     */
    public val layers: List<Layer>
        get() {
            // The core list is converted only once. Later reads skip the conversion and return the
            // stored wrapper.
            if (!::_layers.isInitialized) {
                _layers = coreGroupLayer.layers.convertToPublic()
            }
            return _layers
        }

    /**
     * Indicates whether the contents of the group layer appear in the legend.
     */
    public var showChildrenInLegend: Boolean
        get() = coreGroupLayer.showChildrenInLegend
        set(showChildrenInLegend) {
            coreGroupLayer.showChildrenInLegend = showChildrenInLegend
        }

    /**
     * The mode describing how visibility is applied to this group layer.
     */
    public var visibilityMode: GroupVisibilityMode
        get() = GroupVisibilityMode.Factory.convertToPublic(coreGroupLayer.visibilityMode)
        set(visibilityMode) {
            coreGroupLayer.visibilityMode = visibilityMode.coreGroupVisibilityMode
        }

    internal object Factory : WrapperCachingFactory<CoreGroupLayer, GroupLayer>({ layer, cache ->
        GroupLayer(layer, cache)
    })
}
