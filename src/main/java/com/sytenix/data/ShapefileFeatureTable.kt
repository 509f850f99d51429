package com.sytenix.data

import com.sytenix.internal.jni.CoreShapefileFeatureTable
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A shapefile feature table provides a way to read a Shapefile resource.
 *
 * See [info] for the metadata of the shapefile.
 */
public class ShapefileFeatureTable internal constructor(
    internal val coreShapefileFeatureTable: CoreShapefileFeatureTable,
    addToCache: Boolean,
) : FeatureTable(coreShapefileFeatureTable, addToCache = false) {

    /**
     * The superclass is told not to cache, so registration happens here. The cache then maps the
     * core object to this ShapefileFeatureTable rather than to a plain FeatureTable.
     */
    init {
        if (addToCache) Factory.cache(coreShapefileFeatureTable, this)
    }

    /**
     * A table opened from a path is always registered in the cache.
     */
    public constructor(shapefilePath: String) : this(
        coreShapefileFeatureTable = CoreShapefileFeatureTable(shapefilePath),
        addToCache = true,
    )

    public fun close(): Unit = coreShapefileFeatureTable.close()

    /**
     * Filled on the first read of info and reused afterwards. path and spatialIndexEnabled are
     * fetched from the core on every read.
     */
    private var _info: ShapefileInfo? = null

    /**
     * Returns the [ShapefileInfo] object containing the shapefile's properties.
     */
    public val info: ShapefileInfo get() = _info ?: ShapefileInfo.Factory.convertToPublic(coreShapefileFeatureTable.getInfo())!!.also { _info = it }

    /**
     * The local file path to the shapefile.
     */
    public val path: String get() = coreShapefileFeatureTable.getPath()

    /**
     * Indicates whether a spatial index is enabled for the feature table.
     */
    public val spatialIndexEnabled: Boolean get() = coreShapefileFeatureTable.getSpatialIndexEnabled()

    internal object Factory: WrapperCachingFactory<CoreShapefileFeatureTable, ShapefileFeatureTable>(::ShapefileFeatureTable)
}
