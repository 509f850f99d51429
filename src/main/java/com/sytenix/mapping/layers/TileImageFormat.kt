/*
 * Mirrors each core tile image format as a singleton object of a sealed class, each holding its
 * matching core value, and maps core values back to those singletons, so converting a given core
 * format always returns the same public object.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreTileImageFormat

/**
 * Represents the format of the raster tiles.
 */
public sealed class TileImageFormat(internal val coreTileImageFormat : CoreTileImageFormat) {

    public object Png : TileImageFormat(CoreTileImageFormat.PNG)
    public object Png8 : TileImageFormat(CoreTileImageFormat.PNG8)
    public object Png24 : TileImageFormat(CoreTileImageFormat.PNG24)
    public object Png32 : TileImageFormat(CoreTileImageFormat.PNG32)
    public object Jpg : TileImageFormat(CoreTileImageFormat.JPG)
    public object Mixed : TileImageFormat(CoreTileImageFormat.MIXED)
    public object Lerc : TileImageFormat(CoreTileImageFormat.LERC)
    public object Unknown : TileImageFormat(CoreTileImageFormat.UNKNOWN)

    // factory to get objects created from Core
    internal object Factory {
        /**
         * The when has no else branch, so it must cover every core constant; a new core format
         * stops compiling until mapped here.
         */
        fun convertToPublic(coreTileImageFormat: CoreTileImageFormat) : TileImageFormat = when(coreTileImageFormat) {
            CoreTileImageFormat.PNG -> Png
            CoreTileImageFormat.PNG8 -> Png8
            CoreTileImageFormat.PNG24 -> Png24
            CoreTileImageFormat.PNG32 -> Png32
            CoreTileImageFormat.JPG -> Jpg
            CoreTileImageFormat.MIXED -> Mixed
            CoreTileImageFormat.LERC -> Lerc
            CoreTileImageFormat.UNKNOWN -> Unknown
        }
    }
}
