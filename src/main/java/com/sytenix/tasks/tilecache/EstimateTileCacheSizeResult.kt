package com.sytenix.tasks.tilecache

import com.sytenix.internal.jni.CoreEstimateTileCacheSizeResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A result of a tile cache size estimate. Contains the number of tiles and
 * approximate file size of tile cache.
 */
public class EstimateTileCacheSizeResult internal constructor(
    internal val coreEstimateTileCacheSizeResult: CoreEstimateTileCacheSizeResult
) {

    /** An approximate file size of tile cache from estimate. */
    public val fileSize: Long get() = coreEstimateTileCacheSizeResult.fileSize

    /** The number of tiles from estimate. */
    public val tileCount: Long get() = coreEstimateTileCacheSizeResult.tileCount

    /**
     * This class has no addToCache flag. fileSize and tileCount read the core object on every
     * access and keep no copies.
     */
    public object Factory : WrappingFactory<CoreEstimateTileCacheSizeResult, EstimateTileCacheSizeResult>(
        ::EstimateTileCacheSizeResult
    )
}
