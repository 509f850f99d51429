package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.FeatureTable
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDownloadPreplannedOfflineMapResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.MobileMapPackage
import com.sytenix.mapping.layers.Layer

/**
 * Represents the results of downloading data to take a map offline.
 *
 * @property hasErrors Whether or not any errors occurred while downloading the mobile map package.
 *  If there are errors, see [layerErrors] and [tableErrors] for more information.
 * @property layerErrors Any errors that occurred when downloading the preplanned feature layer data.
 *  The keys are the [Layer]s for which an error occurred.
 * @property mobileMapPackage The mobile map package object downloaded from the preplanned map area.
 * @property offlineMap The offline map downloaded from the preplanned map area.
 * @property tableErrors Any errors that occurred when downloading the offline data. The keys
 *  are the [FeatureTable]s for which an error occurred.
 */
public class DownloadPreplannedOfflineMapResult internal constructor(
    internal val coreDownloadPreplannedOfflineMapResult: CoreDownloadPreplannedOfflineMapResult
) {
    /**
     * This is read from the core result on every call. When it is true, layerErrors and
     * tableErrors hold the details.
     */
    public val hasErrors: Boolean
        get() = coreDownloadPreplannedOfflineMapResult.hasErrors

    /**
     * Each property below converts its core value once and keeps the result. Repeated reads return
     * the same map or object.
     */
    private var _layerErrors: MutableDictionaryImpl<Layer, Throwable>? = null
    public val layerErrors: Map<Layer, Throwable>
        get() = _layerErrors
            ?: coreDownloadPreplannedOfflineMapResult.layerErrors.convertToPublic<Layer, Throwable>()
                .also { _layerErrors = it }

    private var _mobileMapPackage: MobileMapPackage? = null
    /**
     * The conversion is asserted non-null, so this throws NullPointerException if the core result
     * has no mobile map package.
     */
    public val mobileMapPackage: MobileMapPackage
        get() = _mobileMapPackage
            ?: MobileMapPackage.Factory.convertToPublic(coreDownloadPreplannedOfflineMapResult.mobileMapPackage)!!
                .also { _mobileMapPackage = it }

    private var _offlineMap: ArcGISMap? = null
    /**
     * The conversion is asserted non-null, so this throws NullPointerException if the core result
     * has no offline map.
     */
    public val offlineMap: ArcGISMap
        get() = _offlineMap
            ?: ArcGISMap.Factory.convertToPublic(coreDownloadPreplannedOfflineMapResult.offlineMap)!!
                .also { _offlineMap = it }

    private var _tableErrors: MutableDictionaryImpl<FeatureTable, Throwable>? = null
    /**
     * Keys are the feature tables that failed, each mapped to its error. The map is built on first
     * read and reused afterwards.
     */
    public val tableErrors: Map<FeatureTable, Throwable>
        get() = _tableErrors
            ?: coreDownloadPreplannedOfflineMapResult.tableErrors.convertToPublic<FeatureTable, Throwable>()
                .also { _tableErrors = it }

    internal object Factory :
        WrappingFactory<CoreDownloadPreplannedOfflineMapResult, DownloadPreplannedOfflineMapResult>(
            ::DownloadPreplannedOfflineMapResult
        )
}
