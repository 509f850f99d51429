package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreStretchRenderer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The stretch renderer uses stretch parameters to decide how to apply color or map pixel values to values in the RGB color model.
 *
 * The gammas value can be used to highlight details that are hard to see in the image.
 */
public class StretchRenderer internal constructor(internal val coreStretchRenderer: CoreStretchRenderer) : BaseStretchRenderer(coreStretchRenderer){

    /**
     * Creates a stretch renderer.
     *
     * @param parameters stretch parameters to apply to raster data
     * @param gammas gamma correction values
     * @param estimateStatistics true to calculate statistics from raster data
     * @param colorRamp color ramp defines colors to use for converting interpreted pixel values to RGB color model
     */
    public constructor(
        parameters: StretchParameters?,
        gammas: Iterable<Double>,
        estimateStatistics: Boolean,
        colorRamp: ColorRamp?
    ) : this(
        CoreStretchRenderer(
            parameters?.coreStretchParameters,
            gammas.createCoreVector(CoreElementType.FLOAT64),
            estimateStatistics,
            colorRamp?.coreColorRamp)) {
        // Only the parameters are kept in the inherited field. Gammas and the colour ramp are
        // passed to the core renderer alone.
        _stretchParameters = parameters
    }

    /**
     * Wraps an existing core renderer without setting the cached stretch parameters field.
     */
    internal object Factory:WrappingFactory<CoreStretchRenderer, StretchRenderer>(::StretchRenderer)
}
