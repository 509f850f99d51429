package com.sytenix.analysis

import com.sytenix.internal.jni.CoreAnalysis

/**
 * Base class for Spatial Analysis operations. These analyses include:
 * - Location viewshed
 * - Geoelement viewshed
 * - Location line of sight
 * - Geoelement line of sight
 * - Location distance measurement
 */
public sealed class Analysis(internal val coreAnalysis: CoreAnalysis) {

    /**
     * Factory object to create a [Analysis] object.
     */
    internal object Factory : AnalysisFactory()

    /**
     * The analysis' object type.
     */
    internal val objectType: AnalysisType
        get() = AnalysisType.Factory.convertToPublic(coreAnalysis.objectType)

    /**
     * The visibility flag of the analysis.
     */
    public var isVisible: Boolean
        get() = coreAnalysis.isVisible
        set(value) {
            // The value is written straight to the core object and never copied here, so the
            // getter always reports the core's current state.
            coreAnalysis.isVisible = value
        }
}
