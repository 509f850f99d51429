package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSimpleMarkerSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A simple point marker symbol.
 * Note: Simple marker symbols are intended for use when only basic (i.e. simple) marker
 * symbols are required. For more complex symbology, use [MultilayerPointSymbol].
 */
class SimpleMarkerSymbol internal constructor(
    internal val coreSimpleMarkerSymbol: CoreSimpleMarkerSymbol,
    addToCache: Boolean
) : MarkerSymbol(coreSimpleMarkerSymbol) {

    /**
     * A simple point marker symbol.
     * Note: Simple marker symbols are intended for use when only basic (i.e. simple) marker
     * symbols are required. For more complex symbology, use [MultilayerPointSymbol].
     *
     * @param style the [SimpleMarkerSymbolStyle] to use for this simple marker symbol.
     * @param color the fill [Color] to use for this simple marker symbol.
     * @param size the size to use for this simple marker symbol.
     */
    constructor(
        style: SimpleMarkerSymbolStyle = SimpleMarkerSymbolStyle.Circle,
        color: Color = Color.white,
        size: Float = 8f
    ) : this(CoreSimpleMarkerSymbol(style.coreSimpleMarkerSymbolStyle, color.coreColor, size), true)

    /**
     * The public constructor passes true so the wrapper it creates is registered against its new
     * core symbol.
     */
    init {
        if (addToCache) Factory.cache(coreSimpleMarkerSymbol, this)
    }

    override fun clone(): SimpleMarkerSymbol {
        // The cast assumes the core clone keeps its simple marker type; the clone is wrapped
        // through the factory, and !! fails if no wrapper comes back.
        return Factory.convertToPublic(coreSimpleMarkerSymbol.clone() as CoreSimpleMarkerSymbol)!!
    }

    /**
     * Equality is decided by the core objects, so two wrappers of equal core symbols compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is SimpleMarkerSymbol) {
            coreSimpleMarkerSymbol == other.coreSimpleMarkerSymbol
        } else {
            false
        }
    }

    /**
     * The color of the marker symbol.
     */
    var color: Color
        get() {
            return Color.Factory.convertToPublic(coreSimpleMarkerSymbol.color)!!
        }
        set(value) {
            coreSimpleMarkerSymbol.color = value.coreColor
        }

    /**
     * The simple line symbol used as the outline of the simple marker symbol.
     */
    private var _outline: SimpleLineSymbol? = null

    var outline: SimpleLineSymbol?
        get() {
            // The first read wraps the core outline and keeps that wrapper, so later reads return
            // the same instance; a null outline is not kept and is looked up again next time.
            return if (_outline == null) {
                SimpleLineSymbol.Factory.convertToPublic(coreSimpleMarkerSymbol.outline).also {
                    _outline = it
                }
            } else {
                _outline
            }
        }
        set(value) {
            // Keeps the caller's instance so the getter returns it unchanged; null clears both the
            // kept wrapper and the core outline.
            _outline = value
            coreSimpleMarkerSymbol.outline = value?.coreSimpleLineSymbol
        }

    /**
     * The size of the simple marker symbol.
     */
    var size: Float
        get() {
            return coreSimpleMarkerSymbol.size
        }
        set(value) {
            coreSimpleMarkerSymbol.size = value
        }

    /**
     * The [SimpleMarkerSymbolStyle] of the symbol.
     */
    var style: SimpleMarkerSymbolStyle
        get() = SimpleMarkerSymbolStyle.Factory.convertToPublic(coreSimpleMarkerSymbol.style)
        set(value) {
            coreSimpleMarkerSymbol.style = value.coreSimpleMarkerSymbolStyle
        }

    /**
     * Converts the simple marker symbol to a multilayer symbol.
     */
    fun toMultilayerSymbol(): MultilayerPointSymbol {
        return MultilayerPointSymbol.Factory.convertToPublic(coreSimpleMarkerSymbol.toMultilayerSymbol())!!
    }

    internal object Factory : WrapperCachingFactory<CoreSimpleMarkerSymbol, SimpleMarkerSymbol>(::SimpleMarkerSymbol)
}
