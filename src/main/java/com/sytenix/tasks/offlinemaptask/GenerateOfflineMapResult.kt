package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.FeatureTable
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGenerateOfflineMapResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.MobileMapPackage
import com.sytenix.mapping.layers.Layer

/**
 * This object contains either an offline map, a mobile map package, or information about errors
 * encountered during the generation process.
 */
public class GenerateOfflineMapResult internal constructor(
    internal val coreGenerateOfflineMapResult: CoreGenerateOfflineMapResult
) {

    /**
     * Whether the result encountered any errors.
     */
    public val hasErrors: Boolean
        get() = coreGenerateOfflineMapResult.hasErrors

    /**
     * Gets a dictionary of layer and error pairs if any errors were encountered when downloading
     * the layer. If the download succeeded for the layer, it will not be listed.
     */
    private lateinit var _layerErrors: MutableDictionaryImpl<Layer, Throwable>
    public val layerErrors: Map<Layer, Throwable>
        get() {
            // The core dictionary is converted once on first read and cached. The same map
            // instance is returned on every later read.
            if (!::_layerErrors.isInitialized) {
                _layerErrors = coreGenerateOfflineMapResult.layerErrors.convertToPublic()
            }
            return _layerErrors
        }

    /**
     * Gets the mobile map package for file-based data.
     */
    private lateinit var _mobileMapPackage: MobileMapPackage
    public val mobileMapPackage: MobileMapPackage
        get() {
            if (!::_mobileMapPackage.isInitialized) {
                // !! throws NullPointerException if the conversion yields null, because the
                // lateinit field cannot hold null. Nothing is cached in that case, so each read
                // converts again.
                _mobileMapPackage = MobileMapPackage.Factory.convertToPublic(
                    coreGenerateOfflineMapResult.mobileMapPackage
                )!!
            }
            return _mobileMapPackage
        }

    /**
     * Gets the offline map. This is the online map with any layers that encountered a failure during
     * the offline export removed.
     */
    private lateinit var _offlineMap: ArcGISMap
    public val offlineMap: ArcGISMap
        get() {
            if (!::_offlineMap.isInitialized) {
                // Same rule as mobileMapPackage: a null conversion throws and leaves the field
                // uninitialized.
                _offlineMap = ArcGISMap.Factory.convertToPublic(coreGenerateOfflineMapResult.offlineMap)!!
            }
            return _offlineMap
        }

    /**
     * Gets a dictionary of feature table and error pairs corresponding to any errors encountered
     * when downloading the table(s). If the download succeeded, it will not be listed.
     */
    private lateinit var _tableErrors: MutableDictionaryImpl<FeatureTable, Throwable>
    public val tableErrors: Map<FeatureTable, Throwable>
        get() {
            if (!::_tableErrors.isInitialized) {
                // Cached after the first conversion, like layerErrors.
                _tableErrors = coreGenerateOfflineMapResult.tableErrors.convertToPublic()
            }
            return _tableErrors
        }

    internal object Factory : WrappingFactory<CoreGenerateOfflineMapResult, GenerateOfflineMapResult>(
        ::GenerateOfflineMapResult
    )
}
