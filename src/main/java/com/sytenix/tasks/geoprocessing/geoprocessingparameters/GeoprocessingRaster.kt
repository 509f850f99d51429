package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingRaster
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * GeoprocessingRaster provides a URL to raster data as well as a format.
 */
public class GeoprocessingRaster internal constructor(
    internal val coreGeoprocessingRaster: CoreGeoprocessingRaster
) : GeoprocessingDataFile(coreGeoprocessingRaster) {

    /**
     * Constructs a [GeoprocessingRaster].
     */
    public constructor() : this(CoreGeoprocessingRaster())

    /**
     * Constructs a [GeoprocessingRaster].
     *
     * @param url URL where the raster is located.
     * @param format How the raster is formatted.
     */
    public constructor(url: String, format: String) : this(CoreGeoprocessingRaster(url, format))

    /**
     * How the raster is formatted.
     */
    public var format: String
        get() = coreGeoprocessingRaster.format
        set(value) { coreGeoprocessingRaster.format = value }

    /**
     * Wraps an existing core raster. That same core object is also passed to the
     * GeoprocessingDataFile base constructor, so the base-class members and format read and write
     * one shared core object.
     */
    public object Factory : WrappingFactory<CoreGeoprocessingRaster, GeoprocessingRaster>(::GeoprocessingRaster)
}
