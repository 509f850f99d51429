package com.sytenix.raster

import com.sytenix.internal.jni.CoreAddRastersParameters

/**
 * Defines the parameters used to create a mosaic raster dataset from a set of input rasters.
 * Use [create] to create an instance.
 *
 * @property filter The filter applied when 'inputFile' and 'inputDirectory' are both specified,
 * a comma-separated list of regular expressions, where a file is selected as input if
 * it matches one of the filters. If a filter is not specified, all files in the input directory will be input files.
 *
 * @property inputDirectory The directory containing the input rasters. If 'inputFile' is specified, all the input
 * rasters in the directory are added to the mosaic raster dataset. File types are determined by file
 * extensions, and the corresponding rasterType geoprocessing tool is used to add rasters.
 *
 * @property inputFile The text file containing the full file paths of input rasters that are to be added to the
 * mosaic raster dataset. Each input raster will be listed on a single line. The file types are determined
 * by file extensions, and the corresponding rasterType geoprocessing tool is used to add rasters.
 *
 * @property maxPixelSizeFactor Dataset pyramids are built down to successive pixel sizes until this pixel size
 * factor is reached. Once the pixel size factor 'maxPixelSizeFactor' has been reached, pyramid layers will not be built
 *
 * @property minPixelSizeFactor Dataset pyramids are built down to reach this pixel size factor.
 *
 * @property rasterFunctionTemplateFile The raster function template file that applies processing to the rasters.
 * It can be a Raster Function Template (.rft.xml) file in a local disk, or it can be a JSON string.
 */
public sealed class AddRastersParameters(
    internal val coreAddRastersParameters: CoreAddRastersParameters
) {

    /**
     * Creates an instance of [AddRastersParameters]
     */
    public companion object {
        /**
         * Always returns the generic implementation backed by a new core object. Frame-camera
         * parameters are built with the FrameCameraAddRastersParameters constructor instead.
         */
        public fun create(): AddRastersParameters = AddRastersParametersImpl()
    }

    /**
     * Each property delegates to the core object, so nothing is stored on the Kotlin side and
     * writes reach the core at once. Unlike inputDirectory and inputFile, filter is never null.
     */
    public var filter: String by coreAddRastersParameters::filter

    public var inputDirectory: String? by coreAddRastersParameters::inputDirectory

    public var inputFile: String? by coreAddRastersParameters::inputFile

    /**
     * No range check, and no check against minPixelSizeFactor, is made here; the value passes to
     * the core unchanged.
     */
    public var maxPixelSizeFactor: Double by coreAddRastersParameters::maxPixelSizeFactor

    public var minPixelSizeFactor: Double by coreAddRastersParameters::minPixelSizeFactor

    /** The type of these parameters, read from the core object on each access. */
    internal val objectType: AddRastersParametersType
        get() = AddRastersParametersType.Factory.convertToPublic(coreAddRastersParameters.objectType)

    /**
     * The same string holds either a path to a template file or the JSON text itself.
     */
    public var rasterFunctionTemplateFile: String? by coreAddRastersParameters::rasterFunctionTemplateFile

    /** Factory for [AddRastersParameters] instances */
    internal object Factory : AddRastersParametersFactory()
}
