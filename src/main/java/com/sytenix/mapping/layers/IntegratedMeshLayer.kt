package com.sytenix.mapping.layers

import com.sytenix.geometry.LinearUnit
import com.sytenix.internal.jni.CoreIntegratedMeshLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item

/**
 * An integrated mesh layer.
 * An integrated mesh layer displays meshes of buildings, bridges, other infrastructure, and the ground surface.
 */
public class IntegratedMeshLayer internal constructor(
  internal val coreIntegratedMeshLayer: CoreIntegratedMeshLayer,
  addToCache: Boolean
) : Layer(coreIntegratedMeshLayer) {

    /**
     * Initialize a new [IntegratedMeshLayer] with the given Core integrated mesh layer.
     * The [addToCache] flag will add the layer to the cache if true.
     */
    init {
        // Public constructors pass `true`, which registers this wrapper against its core object in
        // `Factory`'s cache. Registration happens before any secondary constructor body runs.
        if (addToCache) {
            Factory.cache(coreIntegratedMeshLayer, this)
        }
    }

    /**
     * Creates an IntegratedMeshLayer from an [Item].
     */
    public constructor(item: Item) : this(
        CoreIntegratedMeshLayer(item.coreItem), true
    ) {
        // This is assigned after the primary constructor and `init` have run, so the layer is
        // already cached when `_item` gets its value.
        _item = item
    }

    /**
     * Creates an IntegratedMeshLayer from a uri.
     */
    public constructor(uri: String) : this(CoreIntegratedMeshLayer(uri), true)

    /**
     * Cloning creates a new core object, so the `Factory` produces a new wrapper rather than
     * returning this one.
     */
    public override fun clone(): IntegratedMeshLayer {
        val clone = coreIntegratedMeshLayer.clone() as CoreIntegratedMeshLayer
        return Factory.convertToPublic(clone)!!
    }

    /**
     * Gets or sets the altitude offset from the surface.
     */
    public var altitudeOffset: Double
        get() {
            return coreIntegratedMeshLayer.getAltitudeOffset()
        }
        set(value) {
            coreIntegratedMeshLayer.setAltitudeOffset(value)
        }

    // Cached wrapper of the core layer's altitude unit.
    private lateinit var _altitudeUnit: LinearUnit

    // internal property for setting/getting the unit of an altitude offset to/from the core layer for internal use.
    internal var altitudeUnit: LinearUnit
        get() = if (::_altitudeUnit.isInitialized) {
            _altitudeUnit
        } else {
            // The core unit is read only on first access. After that, the getter returns the
            // cached wrapper and never re-reads the core layer.
            LinearUnit.Factory.convertToPublic(coreIntegratedMeshLayer.getAltitudeUnit())!!.also {
                _altitudeUnit = it
            }
        }
        set(value) {
            // The cache is updated alongside the core layer, so the getter returns exactly the
            // value just set without converting again.
            _altitudeUnit = value
            coreIntegratedMeshLayer.setAltitudeUnit(value.coreLinearUnit)
        }

    /**
     * The URI for this layer.
     */
    public val uri: String
        get() = coreIntegratedMeshLayer.getURI()

    /** The singleton Factory object for [IntegratedMeshLayer]. */
    internal object Factory : WrapperCachingFactory<CoreIntegratedMeshLayer, IntegratedMeshLayer>(::IntegratedMeshLayer)
}
