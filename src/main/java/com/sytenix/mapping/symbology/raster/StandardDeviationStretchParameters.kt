package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreStandardDeviationStretchParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Stretch parameters based on a standard deviation factor.
 */
public class StandardDeviationStretchParameters internal constructor(
    internal val coreStandardDeviationStretchParameters: CoreStandardDeviationStretchParameters
) : StretchParameters(coreStandardDeviationStretchParameters) {
    /**
     * Helper constructor for creating standard deviation stretch parameters.
     *
     * @param factor standard deviation factor
     */
    public constructor(factor: Double) : this(
        CoreStandardDeviationStretchParameters(
            factor
        )
    )

    /**
     * Gets the standard deviation factor.
     */
    public fun  getFactor(): Double {
        // Read from the core object on every call. Nothing is cached on this wrapper.
        return coreStandardDeviationStretchParameters.factor
    }

    /**
     * StretchParametersFactory calls this for the standard deviation type, after the core object
     * has been cast.
     */
    internal object Factory: WrappingFactory<CoreStandardDeviationStretchParameters, StandardDeviationStretchParameters>(::StandardDeviationStretchParameters)
}
