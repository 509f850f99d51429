package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreStretchParametersType

/**
 * The type of stretch parameters.
 */
public sealed class StretchParametersType(internal val coreStretchParametersType: CoreStretchParametersType) {

    /**
     * Object is of an unknown type.
     */
    public object Unknown : StretchParametersType(CoreStretchParametersType.UNKNOWN)

    /**
     * Min max type of stretch parameters.
     */
    public object MinMaxStretchParameters : StretchParametersType(CoreStretchParametersType.MINMAXSTRETCHPARAMETERS)

    /**
     * Standard deviation type of stretch parameters.
     */
    public object StandardDeviationStretchParameters : StretchParametersType(CoreStretchParametersType.STANDARDDEVIATIONSTRETCHPARAMETERS)

    /**
     * Histogram equalization type of stretch parameters.
     */
    public object HistogramEqualizationStretchParameters : StretchParametersType(CoreStretchParametersType.HISTOGRAMEQUALIZATIONSTRETCHPARAMETERS)

    /**
     * Percent clip type of stretch parameters.
     */
    public object PercentClipStretchParameters : StretchParametersType(CoreStretchParametersType.PERCENTCLIPSTRETCHPARAMETERS)

    public object Factory {
        public fun convertToPublic(coreStretchParametersType: CoreStretchParametersType): StretchParametersType {
            // There is no else branch, so every core type must be listed here.
            return when(coreStretchParametersType) {
                CoreStretchParametersType.HISTOGRAMEQUALIZATIONSTRETCHPARAMETERS -> HistogramEqualizationStretchParameters
                CoreStretchParametersType.MINMAXSTRETCHPARAMETERS -> MinMaxStretchParameters
                CoreStretchParametersType.PERCENTCLIPSTRETCHPARAMETERS -> PercentClipStretchParameters
                CoreStretchParametersType.STANDARDDEVIATIONSTRETCHPARAMETERS -> StandardDeviationStretchParameters
                // Unknown maps to its own object here, whereas StretchParametersFactory returns
                // null for an unknown type.
                CoreStretchParametersType.UNKNOWN -> Unknown
            }
        }
    }

}
