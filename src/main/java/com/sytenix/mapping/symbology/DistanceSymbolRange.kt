package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreDistanceSymbolRange
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A distance symbol range.
 *
 * Contains a minimum distance, maximum distance, and a symbol.
 */
public class DistanceSymbolRange(internal val coreDistanceSymbolRange: CoreDistanceSymbolRange) {
    public constructor() : this(CoreDistanceSymbolRange())

    /**
     * Constructs a distance symbol range.
     */
    public constructor(
        symbol: Symbol,
        minDistance: Double? = null,
        maxDistance: Double? = null
    ) : this(
        CoreDistanceSymbolRange(
            symbol.coreSymbol,
            minDistance.takeUnless { it == null || it.isNaN() || it < 0.0 }
                ?: 0.0,
            maxDistance.takeUnless { it == null || it.isNaN() || it < 0.0 }
                ?: 0.0
        )
    ) {
        // Keeps the caller's symbol so the getter returns that instance instead of wrapping the
        // core symbol again.
        _symbol = symbol
    }

    /**
     * The max distance. Null when no positive max distance is set.
     */
    public var maxDistance: Double?
        get() = coreDistanceSymbolRange.maxDistance.takeIf { !(it lte 0.0) && !it.isNaN() }
        set(value) {
            // Null, NaN and negative values are stored as 0.0, and the getter reads 0.0 back as
            // null. For example, setting -5.0 or 0.0 reads back null, while 12.5 reads back 12.5.
            coreDistanceSymbolRange.maxDistance =
                value.takeUnless { it == null || it.isNaN() || it < 0.0 } ?: 0.0
        }

    /**
     * The min distance. Null when no positive min distance is set.
     */
    public var minDistance: Double?
        get() = coreDistanceSymbolRange.minDistance.takeIf { !(it lte 0.0) && !it.isNaN() }
        set(value) {
            // Same rule as maxDistance: null, NaN or a negative value becomes 0.0, which reads
            // back as null.
            coreDistanceSymbolRange.minDistance =
                value.takeUnless { it == null || it.isNaN() || it < 0.0 } ?: 0.0
        }

    /**
     * Null means not yet read or set, so the getter converts the core symbol again on each read
     * until one is cached.
     */
    private var _symbol: Symbol? = null

    /**
     * The symbol for the range.
     */
    public var symbol: Symbol?
        get() = _symbol ?: Symbol.Factory.convertToPublic(coreDistanceSymbolRange.symbol).also {
            _symbol = it
        }
        set(value) {
            _symbol = value
            // Setting null clears the core symbol as well as the cache.
            coreDistanceSymbolRange.symbol = value?.coreSymbol
        }

    internal object Factory :
        WrappingFactory<CoreDistanceSymbolRange, DistanceSymbolRange>(::DistanceSymbolRange)
}
