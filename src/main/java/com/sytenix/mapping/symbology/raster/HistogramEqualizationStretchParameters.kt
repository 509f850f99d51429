/*
 * Public histogram equalization stretch parameters backed by a native object. The no-argument
 * constructor creates a new native instance, and the internal Factory wraps existing native
 * instances through the internal constructor.
 */
package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreHistogramEqualizationStretchParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Stretches pixels using parameters calculated from the image location.
 */
public class HistogramEqualizationStretchParameters internal constructor(
    internal val coreHistogramEqualizationStretchParameters: CoreHistogramEqualizationStretchParameters
) : StretchParameters(coreHistogramEqualizationStretchParameters) {

    /**
     * Construct a histogram equalization stretch parameters.
     */
    public constructor() : this(CoreHistogramEqualizationStretchParameters())

    /**
     * Wraps native parameters handed back from the native layer.
     */
    internal object Factory :
        WrappingFactory<CoreHistogramEqualizationStretchParameters, HistogramEqualizationStretchParameters>(
            ::HistogramEqualizationStretchParameters
        )
}
