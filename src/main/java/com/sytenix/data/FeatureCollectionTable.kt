package com.sytenix.data

import com.sytenix.arcgisservices.ArcGISFeatureLayerInfo
import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreFeatureCollectionTable
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.createCoreVector
import com.sytenix.mapping.symbology.Renderer
import com.sytenix.mapping.symbology.Symbol

/**
 * A feature table that can define its own Renderer and per-feature symbol overrides.
 */
public class FeatureCollectionTable
/**
 * @param coreFeatureCollectionTable the underlying core feature collection table
 * @param addToCache                 If true, adds the FeatureTable instance to Factory cache.
 */ internal constructor(
    internal val coreFeatureCollectionTable: CoreFeatureCollectionTable,
    addToCache: Boolean
) : FeatureTable(coreFeatureCollectionTable, false),
    FeatureSet {

    // The public constructors pass true, so a new table is registered with Factory under its core
    // table. The base FeatureTable gets false, so only this subclass wrapper is cached.
    public constructor(featureSet: FeatureSet) : this(CoreFeatureCollectionTable(featureSet.coreElement), true)

    public constructor(
        fields: Iterable<Field>,
        geometryType: GeometryType,
        spatialReference: SpatialReference? = null,
        hasZ: Boolean = false,
        hasM: Boolean = false
    ) : this(
        CoreFeatureCollectionTable(
            fields.createCoreVector(CoreElementType.FIELD),
            geometryType.coreGeometryType,
            spatialReference?.coreSpatialReference,
            hasZ,
            hasM
        ),
        true
    )

    public constructor(geoElements: Iterable<GeoElement>, fields: Iterable<Field>) : this(
        CoreFeatureCollectionTable(
            geoElements.createCoreVector(),
            fields.createCoreVector(CoreElementType.FIELD)
        ),
        true
    )

    private var _layerInfo: ArcGISFeatureLayerInfo? = null

    // Only the public constructors register here. The internal constructor used by Factory passes
    // `addToCache` as the caller decides.
    init {
        if (addToCache) {
            Factory.cache(coreFeatureCollectionTable, this)
        }
    }

    // Declared after `init`, so this is created after the table is already registered in the
    // cache.
    private val featureSetImpl: FeatureSetImpl = FeatureSetImpl(coreFeatureCollectionTable)

    object Factory : WrapperCachingFactory<CoreFeatureCollectionTable, FeatureCollectionTable>(
        ::FeatureCollectionTable
    )

    /**
     * The fields for this FeatureCollectionTable. Any Feature generated from this table will have attributes matching
     * these field definitions.
     */
    override val fields: List<Field>
        get() = featureSetImpl.fields

    /**
     * The geometry type of the FeatureCollectionTable.
     */
    override val geometryType: GeometryType
        get() = featureSetImpl.geometryType

    /**
     * The layer info describing the layer's capabilities.
     */
    public val layerInfo: ArcGISFeatureLayerInfo?
        get() {
            if (_layerInfo == null) {
                // Read-only and wrapped on first non-null access. If the core layer info is null,
                // later reads ask the core again.
                _layerInfo = ArcGISFeatureLayerInfo.Factory.convertToPublic(coreFeatureCollectionTable.layerInfo)
            }
            return _layerInfo
        }

    private var _renderer: Renderer? = null

    /**
     * The Renderer used for visualization of the table.
     */
    public var renderer: Renderer?
        get() {
            if (_renderer == null) {
                // Wrapped once and reused while non-null. A null core renderer is re-queried on
                // every read.
                _renderer = Renderer.Factory.convertToPublic(coreFeatureCollectionTable.renderer)
            }
            return _renderer
        }
        set(value) {
            // Keep the cached wrapper and the core renderer in step, so the getter does not return
            // an outdated wrapper.
            _renderer = value
            coreFeatureCollectionTable.renderer = value?.coreRenderer
        }

    /**
     * The spatial reference for the feature collection table.
     */
    override val spatialReference: SpatialReference?
        get() = featureSetImpl.spatialReference

    /**
     * Get the visualization override for this feature.
     */
    public fun getSymbolOverride(feature: Feature): Symbol? =
        Symbol.Factory.convertToPublic(coreFeatureCollectionTable.getSymbolOverride(feature.coreFeature))

    /**
     * Returns an iterator over the features in this FeatureSet.
     */
    override fun iterator(): Iterator<Feature> =
        featureSetImpl.iterator()

    /**
     * Set the visualization override for this feature.
     */
    public fun setSymbolOverride(feature: Feature, symbol: Symbol?) {
        // A null `symbol` is passed through as a null core symbol.
        coreFeatureCollectionTable.setSymbolOverride(feature.coreFeature, symbol?.coreSymbol)
    }
}
