package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreMinMaxStretchParameters
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Stretches pixels using the minimum and maximum values for each band.
 */
public class MinMaxStretchParameters internal constructor(
    internal val coreMinMaxStretchParameters: CoreMinMaxStretchParameters
) : StretchParameters(coreMinMaxStretchParameters) {

    /**
     * Construct a min max stretch parameters.
     */
    public constructor(minValues: Iterable<Double>, maxValues: Iterable<Double>) : this(
        CoreMinMaxStretchParameters(
            minValues.createCoreVector(CoreElementType.FLOAT64),
            maxValues.createCoreVector(CoreElementType.FLOAT64)
        )
    )

    /**
     * Gets the maximum values of the stretch type.
     */
    public val maxValues: List<Double> get() = coreMinMaxStretchParameters.maxValues.convertToPublic()

    /**
     * Gets the minimum values of the stretch type.
     */
    public val minValues: List<Double> get() = coreMinMaxStretchParameters.minValues.convertToPublic()

    /**
     * Wraps an existing core object. The public constructor stores both lists as FLOAT64 core
     * vectors. Both getters convert the core vectors on every read instead of caching a list.
     */
    internal object Factory :
        WrappingFactory<CoreMinMaxStretchParameters, MinMaxStretchParameters>(
            ::MinMaxStretchParameters
        )
}
