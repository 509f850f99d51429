package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreTileKey
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A class representing a tile key. A tile key is composed of a level of detail, row, and column in a quad-tree.
 */
public class TileKey(internal val coreTileKey: CoreTileKey) {

    /**
     * Creates a TileKey given level of detail, column and row.
     *
     * @param level of detail for this TileKey
     * @param column column number of the tile within the tile grid of the level
     * @param row row number of the tile within the tile grid of the level
     */
    public constructor(
        level: Int,
        column: Int,
        row: Int
    ) : this(coreTileKey = CoreTileKey(level, column, row))

    /**
     * Wraps a core key that already exists; the public constructor builds a new core key instead.
     */
    public object Factory : WrappingFactory<CoreTileKey, TileKey>(::TileKey)

    /**
     * The column number of the tile within the tile grid of the level.
     */
    public val column: Int by coreTileKey::column

    /**
     * The level of detail.
     */
    public val level: Int by coreTileKey::level

    /**
     * The row number of the tile within the tile grid of the level.
     */
    public val row: Int by coreTileKey::row

    /**
     * Equality and hashCode both defer to the wrapped core key, so two separate wrappers around
     * equal core keys compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is TileKey -> coreTileKey == other.coreTileKey
            else -> false
        }
    }

    /**
     * The core hash is narrowed with toInt(). Equal core keys still give equal hash codes, which
     * is all hashCode has to guarantee.
     */
    override fun hashCode(): Int = coreTileKey.hash().toInt()
}
