package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreMapServiceImageFormat

/**
 * Supported formats of ArcGIS map image layers
 */
public sealed class MapServiceImageFormat private constructor(
    internal val coreMapServiceImageFormat: CoreMapServiceImageFormat
) {

    /**
     * Let ArcGIS Server determine the best format.
     */
    public object Default : MapServiceImageFormat(CoreMapServiceImageFormat.DEFAULT)

    /**
     * PNG
     */
    public object Png : MapServiceImageFormat(CoreMapServiceImageFormat.PNG)

    /**
     * 8-bit PNG images
     */
    public object Png8 : MapServiceImageFormat(CoreMapServiceImageFormat.PNG8)

    /**
     * 24-bit PNG images
     */
    public object Png24 : MapServiceImageFormat(CoreMapServiceImageFormat.PNG24)

    /**
     * 32-bit PNG images with an alpha channel
     */
    public object Png32 : MapServiceImageFormat(CoreMapServiceImageFormat.PNG32)

    /**
     * JPG
     */
    public object Jpg : MapServiceImageFormat(CoreMapServiceImageFormat.JPG)

    /**
     * Generate a .jpg image if sending an image through opacity is not required, and uses .png if it is for the rendered image.
     */
    public object JpgPng : MapServiceImageFormat(CoreMapServiceImageFormat.JPGPNG)

    /**
     * BMP
     */
    public object Bmp : MapServiceImageFormat(CoreMapServiceImageFormat.BMP)

    /**
     * GIF
     */
    public object Gif : MapServiceImageFormat(CoreMapServiceImageFormat.GIF)

    /**
     * TIFF
     */
    public object Tiff : MapServiceImageFormat(CoreMapServiceImageFormat.TIFF)

    /**
     * The MapServiceImageFormat was not set.
     */
    public object Unknown : MapServiceImageFormat(CoreMapServiceImageFormat.UNKNOWN)

    /**
     * Factory object to produce MapServiceImageFormat objects.
     */
    internal object Factory {

        /**
         * Creates a [MapServiceImageFormat] from a core [coreMapServiceImageFormat].
         */
        fun convertToPublic(coreMapServiceImageFormat: CoreMapServiceImageFormat): MapServiceImageFormat {
            // The when has no else branch and maps each CoreMapServiceImageFormat value to exactly
            // one object, so a new core value will not compile until it is mapped. Unlike the
            // LayerType conversion, no value throws. Each result's coreMapServiceImageFormat
            // equals the input, so converting back preserves the value.
            return when (coreMapServiceImageFormat) {
                CoreMapServiceImageFormat.DEFAULT -> Default
                CoreMapServiceImageFormat.PNG -> Png
                CoreMapServiceImageFormat.PNG8 -> Png8
                CoreMapServiceImageFormat.PNG24 -> Png24
                CoreMapServiceImageFormat.PNG32 -> Png32
                CoreMapServiceImageFormat.JPG -> Jpg
                CoreMapServiceImageFormat.JPGPNG -> JpgPng
                CoreMapServiceImageFormat.BMP -> Bmp
                CoreMapServiceImageFormat.GIF -> Gif
                CoreMapServiceImageFormat.TIFF -> Tiff
                // UNKNOWN maps to Unknown, the object for a format that was never set, and not to
                // Default.
                CoreMapServiceImageFormat.UNKNOWN -> Unknown
            }
        }
    }
}
