package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolAnchor
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A SymbolAnchor defines a location on or relative to a symbol where its coordinates should be placed (if it has a location).
 */
public class SymbolAnchor(internal val coreSymbolAnchor: CoreSymbolAnchor) {

    /**
     * Creates a symbol anchor for a symbol for the coordinate is placed.
     * @param x the symbol anchor x coordinate.
     * @param y the symbol anchor y coordinate.
     * @param placementMode the placement mode of the symbol anchor
     */
    public constructor(
        x: Double,
        y: Double,
        placementMode: SymbolAnchorPlacementMode
    ) : this(
        CoreSymbolAnchor(
            x, y, placementMode.coreSymbolAnchorPlacementMode
        )
    )

    /**
     * The wrapper keeps no copy of its own; placementMode, x and y are read from the core anchor
     * on every access.
     */
    public val placementMode: SymbolAnchorPlacementMode
        get() = SymbolAnchorPlacementMode.Factory.convertToPublic(coreSymbolAnchor.placementMode)

    public val x: Double
        get() = coreSymbolAnchor.x

    public val y: Double
        get() = coreSymbolAnchor.y

    /**
     * Wraps an existing core anchor through the primary constructor.
     */
    internal object Factory :
        WrappingFactory<CoreSymbolAnchor, SymbolAnchor>(
            ::SymbolAnchor
        )
}
