package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreRGBRenderer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.raster.Raster

/**
 * Unlike [BaseStretchRenderer], color ramps are ignored by the renderer. Bands for R, G, B are drawn based on the input band indexes.
 */
public class RgbRenderer internal constructor(internal val coreRgbRenderer: CoreRGBRenderer) : BaseStretchRenderer(coreRgbRenderer) {

    /**
     * Creates a RGB renderer using custom parameters.
     *
     * @param stretchParameters stretch parameters to apply to raster data
     * @param bandIndexes band indexes from original raster to map to red, green and blue
     * @param gammas gamma correction values
     * @param estimateStatistics true to calculate statistics from raster data
     */
    public constructor(
        stretchParameters: StretchParameters?,
        bandIndexes: Iterable<Int>,
        gammas: Iterable<Double>,
        estimateStatistics: Boolean) : this(CoreRGBRenderer(
            stretchParameters?.coreStretchParameters,
            bandIndexes.createCoreVector(CoreElementType.INT32),
            gammas.createCoreVector(CoreElementType.FLOAT64),
            estimateStatistics)) {
        // Keeps the caller's parameters object in the inherited field once the core renderer has
        // been built from it.
        _stretchParameters = stretchParameters
    }

    /**
     * Creates a RGB renderer using custom parameters.
     *
     * @param stretchParameters stretch parameters to apply to raster data
     * @param bandIndexes band indexes from original raster to map to red, green and blue
     * @param gammas gamma correction values
     * @param estimateStatistics true to calculate statistics from raster data
     * @param pansharpenType type of pansharpening
     * @param panchromaticRaster raster containing panchromatic data
     * @param weights RGB weighting values
     */
    public constructor(
        stretchParameters: StretchParameters?,
        bandIndexes: Iterable<Int>,
        gammas: Iterable<Double>,
        estimateStatistics: Boolean,
        pansharpenType: PansharpenType,
        panchromaticRaster: Raster?,
        weights: Iterable<Double>,) : this(CoreRGBRenderer(
            stretchParameters?.coreStretchParameters,
            bandIndexes.createCoreVector(CoreElementType.INT32),
            gammas.createCoreVector(CoreElementType.FLOAT64),
            estimateStatistics,
            pansharpenType.corePansharpenType,
            panchromaticRaster?.coreRaster,
            weights.createCoreVector(CoreElementType.FLOAT64)
        )) {
        // Both objects are stored as given, so reads return the instances the caller passed in.
        // Gammas, band indexes and weights are only handed to the core renderer.
        _stretchParameters = stretchParameters
        _panchromaticRaster = panchromaticRaster
    }

    /**
     * The RGB band indexes used to render an image.
     */
    public val bandIndexes: List<Int>
        get() = coreRgbRenderer.bandIndexes.convertToPublic()

    /**
     * Null means not yet wrapped. It is also null when the core renderer has no panchromatic
     * raster.
     */
    private var _panchromaticRaster: Raster? = null
    /**
     * Raster containing panchromatic data used to perform pansharpening.
     */
    public val panchromaticRaster: Raster?
        get() {
            // Wraps the core raster on first read and reuses that wrapper afterwards. If
            // conversion gives null, the next read tries again.
            if (_panchromaticRaster == null) {
                _panchromaticRaster = Raster.Factory.convertToPublic(coreRgbRenderer.panchromaticRaster)
            }
            return _panchromaticRaster
        }

    /**
     * The pansharpen type used to render an image.
     */
    public val pansharpenType: PansharpenType
        get() = PansharpenType.Factory.convertToPublic(coreRgbRenderer.pansharpenType)

    /**
     * Weights used to render an image.
     */
    public val weights: List<Double>
        get() = coreRgbRenderer.weights.convertToPublic()

    /**
     * Wraps an existing core renderer. The cached fields start out null, so the panchromatic
     * raster is converted on its first read.
     */
    internal object Factory : WrappingFactory<CoreRGBRenderer, RgbRenderer>(::RgbRenderer)
}
