package com.sytenix.tasks.exportvectortiles

import com.sytenix.internal.jni.CoreExportVectorTilesResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.layers.vectortiles.VectorTileCache

/**
 * The result of an ExportVectorTilesJob.
 */
public class ExportVectorTilesResult internal constructor(
    /**
     * The internal core [CoreExportVectorTilesResult] instance.
     */
    internal val coreExportVectorTilesResult: CoreExportVectorTilesResult
) {

    /**
     * Stored only once a non-null cache is read. While the core result has none, each read tries
     * the conversion again.
     */
    private var _itemResourceCache: ItemResourceCache? = null

    /**
     *  The resulting item resource cache from the operation.
     */
    public val itemResourceCache: ItemResourceCache?
        get() = _itemResourceCache ?: ItemResourceCache.Factory.convertToPublic(
            coreExportVectorTilesResult.itemResourceCache
        ).also { _itemResourceCache = it }

    private var _vectorTileCache: VectorTileCache? = null

    /**
     * The resulting vector tile cache from the operation.
     */
    public val vectorTileCache: VectorTileCache?
        get() = _vectorTileCache ?: VectorTileCache.Factory.convertToPublic(
            coreExportVectorTilesResult.vectorTileCache
        ).also { _vectorTileCache = it }

    /**
     * This is a plain WrappingFactory with no addToCache flag, so this result never registers
     * itself the way the job and parameters do.
     */
    internal object Factory : WrappingFactory<CoreExportVectorTilesResult, ExportVectorTilesResult>(
        { ExportVectorTilesResult(it) }
    )
}
