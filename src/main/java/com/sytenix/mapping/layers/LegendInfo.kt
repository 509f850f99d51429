package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreLegendInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.symbology.Symbol

/**
 * Contains the properties of a legend definition.
 *
 * An instance of a legend info contains a legend title and an a swatch of images
 * that defines the symbol and any descriptive elements about the symbol.
 */
public class LegendInfo internal constructor(
    internal val coreLegendInfo: CoreLegendInfo
) {

    /**
     * The name of the legend info.
     */
    public val name: String
        get() = coreLegendInfo.name

    /**
     * Holds the converted symbol after the first read, so later reads return the same wrapper
     * without converting again.
     */
    private var _symbol: Symbol? = null
    /**
     * The symbol image for the legend info.
     */
    public val symbol: Symbol?
        get() = _symbol
            ?: Symbol
                .Factory.convertToPublic(coreLegendInfo.symbol)
                .also { _symbol = it }

    /**
     * Equality and hash both delegate to the wrapped core object, so two wrappers around the same
     * core legend info compare equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other == null || other !is LegendInfo) return false
        return coreLegendInfo == other.coreLegendInfo
    }

    public override fun hashCode(): Int {
        return coreLegendInfo.hash.toInt()
    }

    internal object Factory : WrappingFactory<CoreLegendInfo, LegendInfo>(::LegendInfo)
}
