package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceResultType

/**
 * Specifies that the result of the trace operation should be one of the types listed below.
 */
public sealed class UtilityTraceResultType(
    internal val coreUtilityTraceResultType: CoreUtilityTraceResultType
) {

    /**
     * The trace operation should return a set of UtilityElements as its result.
     */
    public object Elements : UtilityTraceResultType(CoreUtilityTraceResultType.ELEMENTS)

    /**
     * The trace operation should return a set of UtilityTraceFunctionOutputs as its result.
     */
    public object FunctionOutputs : UtilityTraceResultType(CoreUtilityTraceResultType.FUNCTIONOUTPUTS)

    /**
     * The trace operation should return a geometry as its result.
     */
    public object Geometry : UtilityTraceResultType(CoreUtilityTraceResultType.GEOMETRY)

    /**
     * Maps a core result type back to its public singleton, so callers can compare results by
     * identity. The when has no else branch, so every core constant needs a case here.
     */
    internal object Factory {
        fun convertToPublic(coreUtilityTraceResultType: CoreUtilityTraceResultType): UtilityTraceResultType =
            when(coreUtilityTraceResultType) {
                CoreUtilityTraceResultType.ELEMENTS -> Elements
                CoreUtilityTraceResultType.FUNCTIONOUTPUTS -> FunctionOutputs
                CoreUtilityTraceResultType.GEOMETRY -> Geometry
            }
    }
}
