/*
 * Wraps a core offline map sync result for public use. The error flag and the reopen flag are read
 * from the core object on every access. The per-layer and per-table result maps are converted to
 * public types on first read and kept, so repeated reads return the same map instance. Factory
 * builds these wrappers from core results.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.FeatureTable
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreOfflineMapSyncResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.layers.Layer

/**
 * The results of an offline map sync.
 */
public class OfflineMapSyncResult internal constructor(
    internal val coreOfflineMapSyncResult: CoreOfflineMapSyncResult
) {

    /**
     * Not cached: each read asks the core result again.
     */
    public val hasErrors: Boolean
        get() = coreOfflineMapSyncResult.hasErrors

    /**
     * Null until layerResults is first read, then holds the converted map.
     */
    private var _layerResults: MutableDictionaryImpl<Layer, OfflineMapSyncLayerResult>? = null

    /**
     * A dictionary of results for the synchronized layers, keyed by Layer objects.
     */
    public val layerResults: Map<Layer, OfflineMapSyncLayerResult>
        get() = _layerResults
            ?: coreOfflineMapSyncResult.layerResults.convertToPublic<Layer, OfflineMapSyncLayerResult>().also {
                _layerResults = it
            }

    /**
     * Same caching as for layers, but the table map is keyed by FeatureTable.
     */
    private var _tableResults: MutableDictionaryImpl<FeatureTable, OfflineMapSyncLayerResult>? =
        null

    /**
     * A dictionary of results for the synchronized standalone tables, keyed by FeatureTable
     * objects.
     */
    public val tableResults: Map<FeatureTable, OfflineMapSyncLayerResult>
        get() = _tableResults
            ?: coreOfflineMapSyncResult.tableResults.convertToPublic<FeatureTable, OfflineMapSyncLayerResult>().also {
                _tableResults = it
            }

    /**
     * Read from the core result on each access; no local copy is kept.
     */
    public val isMobileMapPackageReopenRequired: Boolean
        get() = coreOfflineMapSyncResult.isMobileMapPackageReopenRequired

    internal object Factory :
        WrappingFactory<CoreOfflineMapSyncResult, OfflineMapSyncResult>(::OfflineMapSyncResult)

}
