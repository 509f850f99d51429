/*
 * Exposes the per-layer override settings of a core overrides object as Kotlin maps and lists.
 * Each of the five properties converts its core collection only on its first read. It stores the
 * result in a lateinit backing field and returns that same object on every later read, so the
 * properties can be read in any order. The three maps, keyed by OfflineMapParametersKey, hold tile
 * cache, vector tile and geodatabase parameters, and the two lists hold layers and tables that
 * stay online. Instances come from Factory, which wraps a core object through the constructor.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.ServiceFeatureTable
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGenerateOfflineMapParameterOverrides
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.layers.Layer
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesParameters
import com.sytenix.tasks.geodatabase.GenerateGeodatabaseParameters
import com.sytenix.tasks.tilecache.ExportTileCacheParameters

/**
 * A class that contains the user-defined parameter layers overrides which will override the template's default values.
 */
public class GenerateOfflineMapParameterOverrides internal constructor(
    internal val coreGenerateOfflineMapParameterOverrides: CoreGenerateOfflineMapParameterOverrides
) {
    /**
     * Held as the mutable implementation type, while the getter exposes it only as a read-only
     * Map.
     */
    private lateinit var _exportTileCacheParameters: MutableDictionaryImpl<OfflineMapParametersKey, ExportTileCacheParameters>
    /**
     * User-defined parameter overrides for the tile cache layers. Use
     * this property to provide per-layer override parameters.
     */
    public val exportTileCacheParameters: Map<OfflineMapParametersKey, ExportTileCacheParameters>
        get() {
            // A lateinit field can't hold null, so isInitialized is what tells the first read
            // apart from later ones.
            if (!this::_exportTileCacheParameters.isInitialized) {
                // Converted once here; after this the getter returns the stored wrapper instead of
                // reading the core collection again.
                _exportTileCacheParameters = coreGenerateOfflineMapParameterOverrides.exportTileCacheParameters.convertToPublic()
            }
            // Returns the stored wrapper, so repeated reads give the same instance.
            return _exportTileCacheParameters
        }

    private lateinit var _exportVectorTilesParameters: MutableDictionaryImpl<OfflineMapParametersKey, ExportVectorTilesParameters>
    /**
     * User-defined parameter overrides for the vector tile layers. Use
     * this property to provide layer-specific override parameters.
     */
    public val exportVectorTilesParameters: Map<OfflineMapParametersKey, ExportVectorTilesParameters>
        get() {
            if (!this::_exportVectorTilesParameters.isInitialized) {
                _exportVectorTilesParameters = coreGenerateOfflineMapParameterOverrides.exportVectorTilesParameters.convertToPublic()
            }
            return _exportVectorTilesParameters
        }

    private lateinit var _generateGeodatabaseParameters: MutableDictionaryImpl<OfflineMapParametersKey, GenerateGeodatabaseParameters>
    /**
     * User-defined parameter overrides for data layers. Use this property to
     * provide layer-specific override parameters.
     */
    public val generateGeodatabaseParameters: Map<OfflineMapParametersKey, GenerateGeodatabaseParameters>
        get() {
            if (!this::_generateGeodatabaseParameters.isInitialized) {
                // Same first-read conversion as the other maps, applied to the geodatabase
                // parameters.
                _generateGeodatabaseParameters = coreGenerateOfflineMapParameterOverrides.generateGeodatabaseParameters.convertToPublic()
            }
            return _generateGeodatabaseParameters
        }

    private lateinit var _onlineLayers: MutableListImpl<Layer>
    /**
     * Layers that stay online.
     */
    public val onlineLayers: List<Layer>
        get() {
            if (!this::_onlineLayers.isInitialized) {
                // Same lazy pattern as the maps, here producing a MutableListImpl of Layer.
                _onlineLayers = coreGenerateOfflineMapParameterOverrides.onlineLayers.convertToPublic()
            }
            return _onlineLayers
        }

    private lateinit var _onlineTables: MutableListImpl<ServiceFeatureTable>
    /**
     * Tables that stay online.
     */
    public val onlineTables: List<ServiceFeatureTable>
        get() {
            if (!this::_onlineTables.isInitialized) {
                _onlineTables = coreGenerateOfflineMapParameterOverrides.onlineTables.convertToPublic()
            }
            return _onlineTables
        }

    /**
     * Builds wrappers from the constructor reference; unlike the job's Factory, this constructor
     * adds nothing to a cache.
     */
    public object Factory :
        WrappingFactory<CoreGenerateOfflineMapParameterOverrides, GenerateOfflineMapParameterOverrides>(
            ::GenerateOfflineMapParameterOverrides
        )
}
