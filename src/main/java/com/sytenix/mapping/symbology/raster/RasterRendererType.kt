package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreRasterRendererType

/**
 * The type of the raster renderer.
 */
public sealed class RasterRendererType(
    internal val coreRasterRendererType: CoreRasterRendererType
    ) {

    /**
     * A renderer that renders raster band data with any colormap already present in the raster.
     */
    public object RasterRenderer : RasterRendererType(CoreRasterRendererType.RASTERRENDERER)

    /**
     * A blend renderer styles a raster by interpolating the input value between two colors along a ramp.
     */
    public object BlendRenderer : RasterRendererType(CoreRasterRendererType.BLENDRENDERER)

    /**
     * A colormap renderer applies an array of RGB values to the pixels of a raster.
     */
    public object ColormapRenderer : RasterRendererType(CoreRasterRendererType.COLORMAPRENDERER)

    /**
     * A hillshade renderer creates a three-dimensional effect to provide elevation and surface texture to an elevation raster.
     */
    public object HillshadeRenderer : RasterRendererType(CoreRasterRendererType.HILLSHADERENDERER)

    /**
     * A RGB (Red, Green, Blue) renderer maps bands from the source raster to the red, green, and blue color channels in the device.
     */
    public object RgbRenderer : RasterRendererType(CoreRasterRendererType.RGBRENDERER)

    /**
     * A stretch renderer uses parameters to decide how to apply color ramp or map pixel values to the RGB color model.
     */
    public object StretchRenderer : RasterRendererType(CoreRasterRendererType.STRETCHRENDERER)

    /**
     * Maps each core value back to its shared singleton, so callers can compare results with == or
     * match them in a when.
     */
    public object Factory {
        public fun convertToPublic(coreRasterRendererType: CoreRasterRendererType): RasterRendererType {
            // There is no else branch, so every core value must be listed. A new core renderer
            // type needs its own branch here.
            return when (coreRasterRendererType) {
                CoreRasterRendererType.BLENDRENDERER -> BlendRenderer
                CoreRasterRendererType.COLORMAPRENDERER -> ColormapRenderer
                CoreRasterRendererType.HILLSHADERENDERER -> HillshadeRenderer
                CoreRasterRendererType.RASTERRENDERER -> RasterRenderer
                CoreRasterRendererType.RGBRENDERER -> RgbRenderer
                CoreRasterRendererType.STRETCHRENDERER -> StretchRenderer
            }
        }
    }

}
