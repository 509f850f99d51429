package com.sytenix.raster

import com.sytenix.data.GeoPackage
import com.sytenix.internal.jni.CoreGeoPackageRaster
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a raster contained in a [GeoPackage].
 */
public class GeoPackageRaster internal constructor(
    internal val coreGeoPackageRaster: CoreGeoPackageRaster
) : Raster(coreGeoPackageRaster) {

    /**
     * The description extracted from the GeoPackage raster metadata.
     */
    public val description: String by coreGeoPackageRaster::description

    /**
     * Caches the wrapper so that repeated reads return the same GeoPackage instance.
     */
    private var _geoPackage: GeoPackage? = null

    /**
     * The GeoPackage that contains this raster.
     */
    public val geoPackage: GeoPackage?
        get() = _geoPackage ?: GeoPackage.Factory.convertToPublic(
            coreGeoPackageRaster.geoPackage
        ).also {
            // A null result is stored as null, so the next read asks the core again.
            _geoPackage = it
        }

    /**
     * Factory for [GeoPackageRaster] instances.
     */
    internal object Factory :
        WrappingFactory<CoreGeoPackageRaster, GeoPackageRaster>({ GeoPackageRaster(it) })
}
