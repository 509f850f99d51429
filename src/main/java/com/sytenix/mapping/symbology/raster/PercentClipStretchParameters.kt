package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CorePercentClipStretchParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Stretches pixels using minimum and maximum values specified as a percentage of total counts.
 */
public class PercentClipStretchParameters internal constructor(
    internal val corePercentClipStretchParameters: CorePercentClipStretchParameters
) : StretchParameters(corePercentClipStretchParameters) {

    /**
     * Construct a percentage clip stretch parameter.
     */
    public constructor(min: Double, max: Double) : this(
        CorePercentClipStretchParameters(
            min, max
        )
    )

    /**
     * Gets the max percent clip value.
     */
    public val max: Double get() = corePercentClipStretchParameters.max

    /**
     * Gets the min percent clip value.
     */
    public val min: Double get() = corePercentClipStretchParameters.min

    /**
     * Wraps an existing core object. The public constructor passes min and max through as given,
     * with no range or ordering check here. The getters read from the core object each time.
     */
    internal object Factory :
        WrappingFactory<CorePercentClipStretchParameters, PercentClipStretchParameters>(
            ::PercentClipStretchParameters
        )
}
