package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSymbolLayer

/**
 * The abstract base class for point symbol layers.
 */
public sealed class MarkerSymbolLayer(
    internal val coreMarkerSymbolLayer: CoreMarkerSymbolLayer
) : SymbolLayer(coreMarkerSymbolLayer) {

    /**
     * Re-wraps the cloned core object through Factory, so a picture or vector layer clones to its
     * own subclass rather than the base type.
     */
    override fun clone(): MarkerSymbolLayer {
        return Factory.convertToPublic(coreMarkerSymbolLayer.clone() as CoreMarkerSymbolLayer)!!
    }

    /**
     * Updates the symbol anchor.
     */
    public var anchor: SymbolAnchor
        get() = if (::_anchor.isInitialized) {
            _anchor
        } else {
            // Wrap the core anchor once and cache it
            val anchor = SymbolAnchor.Factory.convertToPublic(coreMarkerSymbolLayer.anchor)!!
            _anchor = anchor
            anchor
        }
        set(value) {
            // Cache the caller's wrapper before writing the core value, so later reads return this
            // same instance.
            _anchor = value
            coreMarkerSymbolLayer.anchor = value.coreSymbolAnchor
        }

    /**
     * Unset until the first read or write of anchor; the getter checks isInitialized before using
     * it.
     */
    private lateinit var _anchor: SymbolAnchor

    /**
     * Updates the heading of the symbol.
     */
    public var heading: Double
        get() = coreMarkerSymbolLayer.heading
        set(value) {
            coreMarkerSymbolLayer.heading = value
        }

    /**
     * Updates the horizontal offset.
     */
    public var offsetX: Double
        get() = coreMarkerSymbolLayer.offsetX
        set(value) {
            coreMarkerSymbolLayer.offsetX = value
        }

    /**
     * Updates the vertical offset.
     */
    public var offsetY: Double
        get() = coreMarkerSymbolLayer.offsetY
        set(value) {
            coreMarkerSymbolLayer.offsetY = value
        }

    /**
     * Updates the size of the symbol.
     */
    public var size: Double
        get() = coreMarkerSymbolLayer.size
        set(value) {
            coreMarkerSymbolLayer.size = value
        }

    internal object Factory : MarkerSymbolLayerFactory()
}
