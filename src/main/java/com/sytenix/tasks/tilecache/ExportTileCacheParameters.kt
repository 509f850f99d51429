package com.sytenix.tasks.tilecache

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreExportTileCacheParameters
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * The parameters of a tile cache export.
 */
public class ExportTileCacheParameters internal constructor(
    internal val coreExportTileCacheParameters: CoreExportTileCacheParameters,
    addToCache: Boolean
) {

    /**
     * Constructor for [ExportTileCacheParameters].
     */
    public constructor() : this(
        CoreExportTileCacheParameters(),
        addToCache = true
    )

    init {
        // The public no-argument constructor always passes true, so every new instance is
        // registered.
        if (addToCache) {
            Factory.cache(coreExportTileCacheParameters, this)
        }
    }

    public object Factory : WrapperCachingFactory<CoreExportTileCacheParameters, ExportTileCacheParameters>(
        ::ExportTileCacheParameters
    )

    /**
     * Returns a copy of these parameters.
     */
    public fun clone(): ExportTileCacheParameters =
        Factory.convertToPublic(coreExportTileCacheParameters.clone())!!

    /**
     * This holds the wrapper from the first read or the last write. When the core value is null,
     * it stays null and later reads go to the core again.
     */
    private var _areaOfInterest: Geometry? = null
    /**
     * The area of interest of the task. It is a region, within which all the tiles are exported.
     */
    public var areaOfInterest: Geometry?
        get() = _areaOfInterest ?: Geometry.Factory.convertToPublic(coreExportTileCacheParameters.areaOfInterest)
            .also { _areaOfInterest = it }
        set(value) {
            // The wrapper and the core value are set together so later reads agree. Null clears
            // the core value.
            _areaOfInterest = value
            coreExportTileCacheParameters.areaOfInterest = value?.coreGeometry
        }

    /**
     * The compression quality used for the exported tiles.
     */
    public var compressionQuality: Float
        get() = coreExportTileCacheParameters.compressionQuality
        set(value) {
            // There is no range check here; the value goes to the core as given.
            coreExportTileCacheParameters.compressionQuality = value
        }

    /**
     * The list wrapper is built on first access, and that same instance is returned afterwards.
     */
    private var _levelIds: MutableListImpl<Int>? = null
    /**
     * The level IDs of the tiles to export.
     */
    public val levelIds: MutableList<Int>
        get() = _levelIds ?: coreExportTileCacheParameters.levelIds.convertToPublic<Int>()
            .also { _levelIds = it }
}
