package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSimpleLineSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A line symbol specified by an explicit style, line color, width,
 * marker style and marker placement.
 */
public class SimpleLineSymbol internal constructor(
    internal val coreSimpleLineSymbol: CoreSimpleLineSymbol,
    addToCache: Boolean
) : LineSymbol(coreSimpleLineSymbol) {

    /**
     * Creates a simple line symbol from a style, a line color, a width, a marker style and a marker placement.
     */
    public constructor(
        /**
         * The style of the entire line.
         */
        style: SimpleLineSymbolStyle = SimpleLineSymbolStyle.Solid,

        /**
         * The [Color] of the line.
         */
        color: Color = Color.white,

        /**
         * The width of the line.
         */
        width: Float = 1.0f,

        /**
         * The automatically generated marker located at the beginning and end of the line.
         */
        markerStyle: SimpleLineSymbolMarkerStyle = SimpleLineSymbolMarkerStyle.None,

        /**
         * Defines where the marker as a point on the line should be placed.
         */
        markerPlacement: SimpleLineSymbolMarkerPlacement = SimpleLineSymbolMarkerPlacement.End
    ) : this(
        CoreSimpleLineSymbol(
            style.coreSimpleLineSymbolStyle,
            color.coreColor,
            width,
            markerStyle.coreSimpleLineSymbolMarkerStyle,
            markerPlacement.coreSimpleLineSymbolMarkerPlacement
        ),
        true
    )

    /**
     * Returns a deep copy of this SimpleLineSymbol object.
     */
    public override fun clone(): SimpleLineSymbol =
        Factory.convertToPublic(coreSimpleLineSymbol.clone() as CoreSimpleLineSymbol)!!

    /**
     * @suppress
     */
    public override fun equals(other: Any?): Boolean =
        if (other is SimpleLineSymbol) {
            // Two wrappers are equal when their core objects compare equal, even if they are
            // different wrapper instances.
            coreSimpleLineSymbol == other.coreSimpleLineSymbol
        } else false

    /**
     * Defines where the marker as a point on the line should be placed.
     */
    public var markerPlacement: SimpleLineSymbolMarkerPlacement
        get() = SimpleLineSymbolMarkerPlacement.Factory.convertToPublic(coreSimpleLineSymbol.markerPlacement)
        set(value) { coreSimpleLineSymbol.markerPlacement = value.coreSimpleLineSymbolMarkerPlacement }

    /**
     * The automatically generated marker located at the beginning and end of the line.
     */
    public var markerStyle: SimpleLineSymbolMarkerStyle
        get() = SimpleLineSymbolMarkerStyle.Factory.convertToPublic(coreSimpleLineSymbol.markerStyle)
        set(value) { coreSimpleLineSymbol.markerStyle = value.coreSimpleLineSymbolMarkerStyle }

    /**
     * The style of the entire line.
     */
    public var style: SimpleLineSymbolStyle
        get() = SimpleLineSymbolStyle.Factory.convertToPublic(coreSimpleLineSymbol.style)
        set(value) { coreSimpleLineSymbol.style = value.coreSimpleLineSymbolStyle }

    /**
     * Returns the multilayer version of this symbol.
     */
    public fun toMultilayerSymbol(): MultilayerPolylineSymbol =
        MultilayerPolylineSymbol.Factory.convertToPublic(coreSimpleLineSymbol.toMultilayerSymbol())!!

    /**
     * Turns core objects back into public wrappers; clone goes through it and asserts a non-null
     * result.
     */
    internal object Factory : WrapperCachingFactory<CoreSimpleLineSymbol, SimpleLineSymbol>(::SimpleLineSymbol)

    /**
     * Runs after the primary constructor stores coreSimpleLineSymbol, so the core handle is set
     * before the wrapper is cached.
     */
    init {
        /**
         * The public constructor always passes true, so each symbol it builds is registered
         * against its new core object. With false, nothing is registered here.
         */
        if (addToCache) {
            Factory.cache(coreSimpleLineSymbol, this)
        }
    }
}
