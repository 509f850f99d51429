package com.sytenix.tasks.exportvectortiles

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreItemResourceCache
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.LocalItem

/**
 * Contains path and item information about resources used to style an ArcGIS vector tile layer.
 *
 * @see [ExportVectorTilesTask]
 */
public class ItemResourceCache internal constructor(internal val coreItemResourceCache: CoreItemResourceCache) :
    Loadable by LoadableImplWithCore(coreItemResourceCache) {

    /**
     * Filled on the first item read. A null conversion leaves it null, so the next read converts
     * again.
     */
    private var _item: LocalItem? = null

    /**
     * Constructs an ItemResourceCache with item resource cache path.
     *
     * @param path the file path to a resource cache
     *
     * @see [ItemResourceCache.path]
     */
    public constructor(path: String) : this(CoreItemResourceCache(path))

    /**
     * The local item associated with the resource cache.
     */
    public val item: LocalItem?
        get() {
            // wrap the core item once and reuse it afterwards
            return _item ?: LocalItem.Factory.convertToPublic(coreItemResourceCache.item).also { _item = it }
        }

    /**
     * The path to the resource cache.
     */
    public val path: String
        get() = coreItemResourceCache.path

    /**
     * Wraps an existing core cache through the primary constructor, not the path constructor.
     */
    internal object Factory : WrappingFactory<CoreItemResourceCache, ItemResourceCache>(::ItemResourceCache)
}
