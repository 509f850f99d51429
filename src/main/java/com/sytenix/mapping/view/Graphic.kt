package com.sytenix.mapping.view

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGraphic
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.symbology.Symbol

/**
 * [GeoElement] used for showing user data.
 *
 * A graphic has [geometry], [attributes], and [symbol] properties.
 */
public class Graphic : GeoElement {

    /**
     * When addToCache is true, this wrapper is registered with Factory under its core graphic, so
     * later conversions of that core graphic can resolve to this instance. The public constructors
     * always pass true.
     */
    internal constructor(coreGraphic: CoreGraphic, addToCache: Boolean) {
        this.coreGraphic = coreGraphic
        if (addToCache) {
            Factory.cache(coreGraphic, this)
        }
    }

    internal val coreGraphic: CoreGraphic

    /**
     * Constructs a graphic with the given [geometry] and [symbol]s, but no attributes.
     */
    public constructor(geometry: Geometry?, symbol: Symbol?) : this(
        CoreGraphic(
            geometry?.coreGeometry,
            symbol?.coreSymbol
        ), true
    ) {
        // Keeps the caller's own symbol object, so the getter returns it rather than converting
        // the core symbol again.
        _symbol = symbol
    }

    /**
     * Constructs a graphic with the given [geometry], [symbol]s and [attributes].
     */
    public constructor(
        geometry: Geometry? = null,
        attributes: Map<String, Any?> = emptyMap(),
        symbol: Symbol? = null
    ) : this(
        CoreGraphic(
            geometry?.coreGeometry,
            attributes.createCoreDictionary(CoreElementType.STRING, CoreElementType.VARIANT),
            symbol?.coreSymbol
        ), true
    ) {
        // Same as the two-argument constructor: the caller's symbol instance is what the getter
        // returns.
        _symbol = symbol
    }

    /**
     * The graphic's attributes. Attributes are name-value pairs consisting of a string
     * key and variant value. For example, name, type, etc.
     */
    override val attributes: Map<String, Any?>
        get() {
            // Converted once, on first read; later reads return the same map object.
            if (_attributes == null) {
                _attributes = coreGraphic.attributes.convertToPublic()
            }
            return _attributes!!
        }

    private var _attributes: MutableDictionaryImpl<String, Any>? = null

    /**
     * The coordinate-based shape used to define the location of the graphic.
     */
    public override var geometry: Geometry? = null
        set(value) {
            // The cache is written before the core. Setting null clears the core geometry, and the
            // getter will then ask the core again on each read.
            field = value
            coreGraphic.geometry = value?.coreGeometry
        }
        get() {
            // A null cache is refilled from the core, so a geometry created natively is still
            // returned here.
            if (field == null) {
                field = Geometry.Factory.convertToPublic(coreGraphic.geometry)
            }
            return field
        }

    /**
     * The graphics overlay that the graphic is contained within. `null` if the graphic is a free-standing instance
     * not contained within a graphics overlay.
     */
    public val graphicsOverlay: GraphicsOverlay?
        get() = GraphicsOverlay.Factory.convertToPublic(coreGraphic.graphicsOverlay)

    /**
     * The graphic's symbol.
     */
    public var symbol: Symbol?
        set(value) {
            _symbol = value
            coreGraphic.symbol = value?.coreSymbol
        }
        get() {
            // Same lazy rule as geometry: while the cache is null, each read asks the core for its
            // symbol.
            if (_symbol == null) {
                _symbol = Symbol.Factory.convertToPublic(coreGraphic.symbol)
            }
            return _symbol
        }

    private var _symbol: Symbol? = null

    /**
     * The z-index within the graphics overlay determines stacking - that is, the render order for the graphics.
     * Graphics with higher z-index values will be drawn above those with lower values.
     */
    public var zIndex: Int
        get() = coreGraphic.zIndex
        set(value) {
            coreGraphic.zIndex = value
        }

    /**
     * Indicates if the graphic is selected or not.
     */
    public var isSelected: Boolean
        get() = coreGraphic.isSelected
        set(value) {
            coreGraphic.isSelected = value
        }

    /**
     * Indicates whether the graphic is currently being displayed by the view.
     */
    public var isVisible: Boolean
        get() = coreGraphic.isVisible
        set(value) {
            coreGraphic.isVisible = value
        }

    /**
     * Sets the graphic's geometry to a point with the given coordinates.
     */
    internal fun setPointGeometry(
        x: Double,
        y: Double,
        z: Double,
        m: Double,
        hasZ: Boolean,
        hasM: Boolean,
        spatialReference: SpatialReference?
    ) {
        // Builds the point in the core from raw coordinates, without creating a public Geometry
        // first.
        coreGraphic.setPointGeometry(x, y, z, m, hasZ, hasM, spatialReference?.coreSpatialReference)
    }

    /**
     * Caching factory; the constructors register with it through addToCache.
     */
    internal object Factory : WrapperCachingFactory<CoreGraphic, Graphic>(::Graphic)
}
