package com.sytenix.raster

import com.sytenix.internal.jni.CoreFrameCameraAddRastersParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A specific kind of [AddRastersParameters] used for adding FrameCameraRaster raster
 * subtypes to a MosaicRaster.
 *
 * @property camerasFile This texts file contains camera locations and orientations when
 * [inputFile] is specified, and should contain only
 * the subset of the camera locations and orientations for the images listed
 * in [inputFile].
 *
 * @property framesFile This texts file contains frame geometries when
 * [inputFile] is specified, and should contain only
 * the subset of frame geometries for the images listed in [inputFile]
 *
 * @property shareRasterInfo Specifies whether the mosaic dataset will share raster data with the input frames.
 */
public class FrameCameraAddRastersParameters(
    internal val coreFrameCameraAddRastersParameters: CoreFrameCameraAddRastersParameters =
    CoreFrameCameraAddRastersParameters()
) : AddRastersParameters(coreFrameCameraAddRastersParameters) {

    /**
     * The same core object is passed to the base class, so inherited properties such as inputFile
     * and these ones read and write one core instance. This file should cover only the images
     * listed in inputFile; nothing here checks that.
     */
    public var camerasFile: String? by coreFrameCameraAddRastersParameters::camerasFile

    public var framesFile: String? by coreFrameCameraAddRastersParameters::framesFile

    public var shareRasterInfo: Boolean by coreFrameCameraAddRastersParameters::shareRasterInfo

    /** Factory for [FrameCameraAddRastersParameters] instances. */
    internal object Factory : WrappingFactory<CoreFrameCameraAddRastersParameters, FrameCameraAddRastersParameters>(
        {coreFrameCameraAddRastersParameters -> FrameCameraAddRastersParameters(coreFrameCameraAddRastersParameters)}
    )
}
