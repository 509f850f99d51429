package com.sytenix.data

import com.sytenix.internal.jni.CoreGeoPackageFeatureTable
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A feature table in a GeoPackage.
 */
public class GeoPackageFeatureTable(internal val coreGeoPackageFeatureTable: CoreGeoPackageFeatureTable, addToCache: Boolean) : FeatureTable(coreGeoPackageFeatureTable, false) {

    init {
        // Cached under this subclass's factory rather than the base FeatureTable one
        if (addToCache) {
            GeoPackageFeatureTable.Factory.cache(coreGeoPackageFeatureTable, this)
        }
    }

    /**
     * The description of a feature table.
     */
    public val description: String
        get() = coreGeoPackageFeatureTable.description

    /**
     * The GeoPackage containing the feature table.
     */
    private var _geoPackage: GeoPackage? = null
    /**
     * The GeoPackage wrapper is resolved on first read and kept, so later reads return the same
     * instance.
     */
    public val geoPackage: GeoPackage
        get() = _geoPackage ?: GeoPackage.Factory.convertToPublic(coreGeoPackageFeatureTable.geoPackage)!!.also { _geoPackage = it }
    
    /**
     * The base FeatureTable is given false, so this factory is the only place a
     * GeoPackageFeatureTable wrapper is cached.
     */
    internal object Factory : WrapperCachingFactory<CoreGeoPackageFeatureTable, GeoPackageFeatureTable>(::GeoPackageFeatureTable)
}
