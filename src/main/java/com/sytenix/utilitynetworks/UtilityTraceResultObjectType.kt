package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceResultObjectType

/**
 * The type of objects in the trace result.
 */
public sealed class UtilityTraceResultObjectType(
    internal val coreUtilityTraceResultObjectType: CoreUtilityTraceResultObjectType
) {
    /**
     * Core and public values map one to one. The `when` has no else branch, so a new core value
     * fails to compile here until a matching object is added.
     */
    internal object Factory {
        fun convertToPublic(coreUtilityTraceResultObjectType: CoreUtilityTraceResultObjectType): UtilityTraceResultObjectType =
            when (coreUtilityTraceResultObjectType) {
                // These names resolve to the nested objects of this class, not to the same-named
                // result classes, because the return type is UtilityTraceResultObjectType.
                CoreUtilityTraceResultObjectType.UTILITYELEMENTTRACERESULT -> UtilityElementTraceResult
                CoreUtilityTraceResultObjectType.UTILITYFUNCTIONTRACERESULT -> UtilityFunctionTraceResult
                CoreUtilityTraceResultObjectType.UTILITYGEOMETRYTRACERESULT -> UtilityGeometryTraceResult
            }
    }

    /**
     * UtilityElement objects that were part of the trace result.
     */
    public object UtilityElementTraceResult : UtilityTraceResultObjectType(
        CoreUtilityTraceResultObjectType.UTILITYELEMENTTRACERESULT
    )

    /**
     * The UtilityFunctionTraceResult objects that were part of the trace result.
     */
    public object UtilityFunctionTraceResult : UtilityTraceResultObjectType(
        CoreUtilityTraceResultObjectType.UTILITYFUNCTIONTRACERESULT
    )

    /**
     * The UtilityGeometryTraceResult objects that were part of the trace result.
     */
    public object UtilityGeometryTraceResult : UtilityTraceResultObjectType(
        CoreUtilityTraceResultObjectType.UTILITYGEOMETRYTRACERESULT
    )
}
