package com.sytenix.mapping

import com.sytenix.geometry.Envelope
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreRasterElevationSource
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An elevation source created from one or more raster files.
 */
public class RasterElevationSource internal constructor(
    internal val coreRasterElevationSource: CoreRasterElevationSource,
    addToCache: Boolean,
) : ElevationSource(coreRasterElevationSource) {

    /**
     * Set on the first read of fullExtent and never cleared afterwards.
     */
    private var _fullExtent: Envelope? = null

    /**
     * Set on the first read of filePaths, so later reads return the same mutable list.
     */
    private var _filePaths: MutableListImpl<String>? = null

    /**
     * Creates a RasterElevationSource from [filePaths], an iterable of full file paths to local raster
     * elevation file(s).
     */
    public constructor(filePaths: Iterable<String> = mutableListOf()) : this(
        CoreRasterElevationSource(
            filePaths.createCoreVector(CoreElementType.STRING)
        ),
        true
    )

    /**
     * The full extent of the raster elevation source.
     */
    public val fullExtent: Envelope
        get() = _fullExtent ?: Envelope.Factory.convertToPublic(coreRasterElevationSource.getFullExtent())!!.also { _fullExtent = it }

    /**
     * The list of file paths for the raster elevation source.
     */
    public val filePaths: MutableList<String>
        get() = _filePaths ?: coreRasterElevationSource.getFilePaths().convertToPublic<String>().also { _filePaths = it }

    /**
     * Adds this wrapper object to the cache if [addToCache] is true.
     */
    init {
        // Only wrappers built with addToCache true are registered. The public constructor always
        // passes true.
        if (addToCache) {
            Factory.cache(coreRasterElevationSource, this)
        }
    }

    /**
     * A WrapperCachingFactory object used for converting [CoreRasterElevationSource]s to [RasterElevationSource]s
     * and caching them.
     */
    internal object Factory: WrapperCachingFactory<CoreRasterElevationSource, RasterElevationSource>(
        RasterElevationSourceFactoryFunction
    )
}
